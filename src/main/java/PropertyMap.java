import java.util.Properties;

/*****************************************************************************
 * simple map class for internal use.
 *****************************************************************************/
public class PropertyMap {

    protected Properties properties = new Properties();


    /**
     * sets/changes the current value of the 'key' property.
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {
        // Overwrites any existing value, exactly like putProperty; Properties rejects a null key
        // or value.
        properties.put(key, value);
    }

    /**
     * adds a new property
     *
     * @param key
     * @param value
     */
    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * @return current value of the requested property.
     * @param key the requested property
     */
    public String getProperty(String key) {
        // Never null: a missing key gives "default" + key, e.g. "defaultcolor" for "color"; use
        // hasProperty to tell them apart.
        return properties.getProperty(key, "default" + key);
    }

    /**
     * @param key property in question
     * @return true if the property was set, false other wise
     */
    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }
}
