/*
 * Reuses DialogBuilder's two buttons as the two sources: confirm runs takePhoto, and the negative
 * button runs pickImage. Each builds an intent and passes it to start, which checks that some app
 * can handle it before launching it for a result from the activity.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;

/**
 * Asks where the new avatar comes from. The camera writes its photo to FILE_AVATAR_NAME in
 * external storage (handed to it through the app's FileProvider) and answers
 * REQUEST_IMAGE_CAPTURE; the gallery answers REQUEST_PICK_IMAGE with the picture's uri. Both
 * answers go to the activity's onActivityResult.
 */
public class AvatarDialogBuilder extends DialogBuilder<AvatarDialogBuilder> {

    public AvatarDialogBuilder(Activity activity) {
        super(activity);
        setMessage(R.string.choose_avatar_source);
        setPositiveText(R.string.take_photo);
        setOnConfirmListener(this::takePhoto);
        setNegativeText(R.string.choose_from_gallery);
        setNegativeListener(this::pickImage);
    }

    private void takePhoto() {
        File file = new File(Environment.getExternalStorageDirectory(), SettingActivity.FILE_AVATAR_NAME);
        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException. The same happens if the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, SettingActivity.REQUEST_IMAGE_CAPTURE);
    }

    private void pickImage() {
        // The openable category limits the choice to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, SettingActivity.REQUEST_PICK_IMAGE);
    }

    private void start(Intent intent, int requestCode) {
        // Without a handling app, the user gets a message instead of an ActivityNotFoundException
        // from the launch.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            new MessageDialog(activity).setTitle("").setMessage(R.string.no_app_for_avatar).show();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
