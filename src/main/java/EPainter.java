import java.io.DataInputStream;
import java.io.IOException;

public interface EPainter extends Painter {
    public EPainter getPainter();

    int runtimeMouseDown(int pointX, int pointY);

    int runtimeMouseUp(int pointX, int pointY);

    int viewGainedFocus2();

    int viewLostFocus2();

    void loadFrom(DataInputStream dstream) throws IOException;

    void setSource(PainterInfo painterInfo);

    int getIndex();

    void repaintAll();

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setLayer(int painterLayer);

}
