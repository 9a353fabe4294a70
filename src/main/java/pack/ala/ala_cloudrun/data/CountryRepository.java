/*
 * Reads the country list lazily from a raw CSV resource, through the app context, on the first
 * request. After that every caller gets the same read-only list.
 */
package pack.ala.ala_cloudrun.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.Country;

/**
 * The countries a user can choose, read once from res/raw/countries.csv: one country a line,
 * "name,ISO code,dial number".
 */
public class CountryRepository {
    private static List<Country> countryList;

    public static synchronized List<Country> getCountryList() {
        // Synchronizing on the class keeps two first callers from both reading the file; the list
        // is never read again afterwards.
        if (countryList == null) {
            countryList = Collections.unmodifiableList(readCountries());
        }
        return countryList;
    }

    private static List<Country> readCountries() {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ApplicationManager.getAppContext().getResources().openRawResource(R.raw.countries),
                Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                // A line with any other field count is skipped, so a blank line or a name
                // containing a comma is dropped rather than misread.
                if (fields.length == 3) {
                    countries.add(new Country(fields[0].trim(), fields[1].trim(), fields[2].trim()));
                }
            }
        } catch (IOException e) {
            // On a read error the countries read so far are kept, and that shorter list is what
            // gets cached.
            AppLogger.error("readCountries:" + e.getMessage());
        }
        return countries;
    }
}
