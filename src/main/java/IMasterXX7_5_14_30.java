/**
 * Subclass whose init() only forwards to IMasterXX7's setup.
 */
public class IMasterXX7_5_14_30 extends IMasterXX7 {

    public void init() {
        super.init();
    }
}
