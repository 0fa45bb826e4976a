import java.awt.Image;
import java.io.File;

/**
 * services of the view editor when the painters run inside it instead of the applet;
 * the editor hands its implementation in through Defines.editorToolKit
 */
public interface SpiderEditorToolKitInterface {

    /**
     * @param imageFileName name of the image file
     * @return the loaded image or null
     */
    public Image loadImage(String imageFileName);

    /**
     * @return the folder of the edited project, where its curve files lie
     */
    public File getFolder();
}
