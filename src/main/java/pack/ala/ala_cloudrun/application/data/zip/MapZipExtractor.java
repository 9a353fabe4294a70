/*
 * Finds zip files among a folder's files by their first four bytes rather than their names, and
 * unpacks one into a destination folder. isZipFile and canExtract only read. extract streams each
 * entry through one shared 8 KiB buffer, creates folders as needed, and stops at the first entry
 * whose resolved path falls outside the destination.
 */
package pack.ala.ala_cloudrun.application.data.zip;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the race maps that come as zip files in a folder on the phone's storage.
 */
public class MapZipExtractor {
    // "PK\3\4": the local file header that every zip file starts with.
    private static final int ZIP_SIGNATURE = 0x504B0304;

    /**
     * A file is a zip when it starts with the zip signature, whatever its name.
     */
    public static boolean isZipFile(File file) {
        // Anything shorter than four bytes cannot hold the signature, so it is rejected without
        // being opened; a missing file or a folder also gives false.
        if (file == null || !file.isFile() || file.length() < 4) {
            return false;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readInt reads big-endian, so the bytes in file order are compared with the constant
            // as written; a read error counts as not a zip.
            return in.readInt() == ZIP_SIGNATURE;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * There is something to extract when the list holds at least one zip file.
     */
    public boolean canExtract(File[] files) {
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (isZipFile(file)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes every entry of the zip below destDir, keeping the folders it holds; an entry whose
     * path would leave destDir is refused.
     */
    public void extract(File zipFile, String destDir) throws IOException {
        // The canonical form resolves ".." and symbolic links, so the prefix test below compares
        // real paths on both sides.
        File dest = new File(destDir).getCanonicalFile();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName()).getCanonicalFile();
                // The added separator stops a sibling such as destDir2 from passing as inside; a
                // refused entry ends the whole extraction, and entries written before it stay on
                // disk.
                if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                    throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(out);
                } else {
                    // A file's folders are not always listed as entries of their own, so each file
                    // creates its parent first.
                    mkdirs(out.getParentFile());
                    // ZipInputStream.read reports the end at the close of the current entry, so
                    // only this entry's bytes reach the file.
                    copy(zip, out, buffer);
                }
                zip.closeEntry();
            }
        }
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing folder passes; if mkdirs fails, for example because a file is in the way,
        // the extraction fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, File file, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
