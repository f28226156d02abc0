package id.datahub.tools.firebase.model;

/**
 * Data payload of a push message. objectId is a number so the opened screen can read it with
 * getIntExtra.
 */
public class Data {
    private String action;
    /**
     * objectId reads as 0 when it is never set, the same as a real objectId of 0.
     */
    private int objectId;
    private String object;
    private String title;
    private String body;

    public String getAction() {
        return action;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
