package id.datahub.model;

/**
 * A row of the lookup database: district (table location), with the name of its city.
 */
public class Location {
    private int id;
    private String name;
    private String city;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
