package id.datahub.model;

/**
 * A row of the lookup database: city (table city), with the name of its province.
 */
public class City {
    private int id;
    private String name;
    /**
     * The province is held as its name text, not as a State id.
     */
    private String state;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }
}
