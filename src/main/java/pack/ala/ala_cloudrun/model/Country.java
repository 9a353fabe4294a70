/*
 * An immutable country entry with its name, code and dial number, all held as strings exactly as
 * given.
 */
package pack.ala.ala_cloudrun.model;

/**
 * One country of the list: its name, its ISO 3166 code (e.g. "TW") and its international dial
 * number without the "+" (e.g. "886").
 */
public class Country {
    private final String countryName;
    private final String countryCode;
    private final String countryNumber;

    /**
     * The values are stored as given, with no check on their format.
     */
    public Country(String countryName, String countryCode, String countryNumber) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryNumber = countryNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryNumber() {
        return countryNumber;
    }
}
