package id.datahub.model;

/**
 * A row of the lookup database: province (table state).
 */
public class State {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
