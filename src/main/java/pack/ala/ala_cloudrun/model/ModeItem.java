/*
 * A mutable entry for one mode, filled through setters; name and description stay null and type
 * stays 0 until they are set.
 */
package pack.ala.ala_cloudrun.model;

/**
 * One mode of the home screen's carousel: its name, a line that describes it and its type
 * (1 race, 2 training, 3 customization).
 */
public class ModeItem {
    private String name;
    private String description;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
