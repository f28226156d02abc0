package id.datahub.model;

/**
 * A row of the lookup database: crop (table crop).
 */
public class Crop {
    /**
     * Only setters are defined here. The values come from the crop table row.
     */
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
