import java.io.DataInputStream;
import java.util.Vector;

public class PainterConfig {

    // Data  
    public int maxPoints = 8;
    public InfoSourceNDestination source = new InfoSourceNDestination();
    public String sourceName = new String(NO_REPAINT);
    public Vector repaintFlags = new Vector();
    public ConditionLogic bindings = new ConditionLogic();
    // Members
    final static public String NO_REPAINT = new String("NO REPAINT");//0
    final static public String PAINT_A_SOURCE = new String("PAINT A SOURCE");// 1
    final static public String HIDE_THE_PAINTER = new String("HIDE THE PAINTER");// 2
    final static public String INHIBIT_THE_PAINTER = new String("INHIBIT THE PAINTER");// 3
    final static public String SHOW_PAINTER_PRESSED = new String("SHOWPAINTERPRESSED");//  4
    final static public String EDIT_A_SOURCE = new String("EDIT A SOURCE");// 5
    final static public String TEXT_HEIGHT_CENTERED = new String("TEXT HEIGHT CENTERED");// 6
    final static public String TEXT_WIDTH_CENTERED = new String("TEXT WIDTH CENTERED");// 7
    final static public String TEXT_RIGHT_JUSTIFIED = new String("TEXT RIGTH JUSTIFIED");// 8
    final static public String IMAGE_SIZE_ADJUSTED_ON_PAINTER_SIZE = new String("IMAGE SIZE ADJUSTED ON PAINTER SIZE");// 9
    final static public String SHOW_ARRAY_LINES = new String("SHOW Array's LINES");//10
    final static public String SHOW_ARRAY_ROWS = new String("SHOW Array's ROWS");//11
    final static public String SHOW_VERTICAL_SCROLLER = new String("SHOW VERTICAL SCROLLER");//12
    final static public String USE_YMIN_VALUE = new String("USE YMin Value");// 13
    final static public String USE_YMAX_VALUE = new String("USE YMax Value");// 14
    final static public String USE_XMIN_VALUE = new String("USE XMin Value");// 15
    final static public String USE_XMAX_VALUE = new String("USE XMax Value");// 16
    final static public String SHOW_YMIN_LIMIT_VALUE = new String("SHOW YMIN LIMITE VALUE");// 17
    final static public String SHOW_YMAX_LIMIT_VALUE = new String("SHOW YMAX LIMITE VALUE");// 18
    final static public String USE_YMIN_LIMIT_VALUE = new String("USE YMIN LIMITE VALUE");// 19
    final static public String USE_YMAX_LIMIT_VALUE = new String("USE YMAX LIMITE VALUE");// 20
    final static public String PAINT_VERTICAL = new String("PAINT VERTICAL");// 21
    final static public String PAINT_HORIZONTAL = new String("PAINT HORIZONTAL");//22
    final static public String USE_X_SCALE_SPACEMENT = new String("USE X SCALE SPACEMENT");// 23
    final static public String USE_Y_SCALE_SPACEMENT = new String("USE Y SCALE SPACEMENT");// 24
    final static public String SHOW_X_SCALE = new String("SHOW X SCALE");//25
    final static public String SHOW_Y_SCALE = new String("SHOW Y SCALE");//26
    final static public String USE_NB_OF_POINTS_TO_STORE = new String("USE NB OF POINTS TO STORE");// 27
    final static public String RELOAD_THE_SOURCE_EACH_REPAINT = new String("RELOAD THE SOURCE EACH xx REPAINT");// 28
    final static public String SHOW_VERTICAL_TOUCHSCREEN_SCROLLER = new String("SHOW VERTICAL TOUCHSCREEN SCROLLER");//29
    final static public String TEXT_BOTTOM_JUSTIFIED = new String("TEXT BOTTOM JUSTIFIED");//30
    final static public String INVERT_GROW_DIRECTION = new String("INVERT GROW DIRECTION ");// 31
    // Not read by loadFrom
    final static public String PAINT_IN_A_CIRCLE_GAUGE = new String("PAINT IN A CIRCLE GAUGE");
    final static public String ANGLE_DEGRE_FOR_MIN_VALUE = new String("ANGLE DEGRE FOR MIN VALUE");// 34
    final static public String ANGLE_DEGRE_FOR_MAX_VALUE = new String("ANGLE DEGRE FOR MAX VALUE");// 35
    final static public String HIDE_X_AXIS = new String("HIDE X AXIS");//36
    final static public String HIDE_Y_AXIS = new String("HIDE Y AXIS");// 37
    final static public String USE_OUTLINE_COLOR = new String("USE OUTLINE COLOR");// 38
    final static public String USE_INTERIOR_COLOR = new String("USE INTERIOR COLOR");// 39
    final static public String HAS_OUTLINE_ON_CONDITION = new String("HAS OULTINE ON CONDITITON");// 40
    final static public String HAS_INTERIOR_ON_CONDITION = new String("HAS INTERIOR ON CONDITION");// 41
    final static public String USE_FONT = new String("USE FONT");// 42
    final static public String USE_AWT_COMPONENT = new String("USE AWT COMPONENT");// 43
    final static public String USE_3D_FRAME = new String("USE 3D FRAME");// 44
    final static public String PAINT_AS_ROUND_RECTANGLE = new String("PAINT AS ROUND RECTANGLE");// 45
    final static public String PAINT_AS_SPHERE_4P = new String("PAINT AS SPHERE 4P");// 46
    final static public String PAINT_END_LINE_AS = new String("PAINT END LINE AS");// 47
    final static public String IS_MULTISELECT = new String("IS MULTISELECT");// 48
    final static public String SELECT_INDEXES_ONCE = new String("SELECT INDEXES ONCE");// 49
    final static public String ENABLE_AUTOADJUST_MULTILINE_TEXT = new String("ENABLE AUTOADJUST MULTILINE TEXT");// 50
    final static public String HIDE_THE_PAINTER_GROUP = new String("HIDE THE PAINTER GROUP");// 51
    final static public String USE_PAINTER_X_OFFSET = new String("USE PAINTER X OFFSET");// 52
    final static public String USE_PAINTER_Y_OFFSET = new String("USE PAINTER Y OFFSET");// 53
    final static public String USE_PAINTER_W_OFFSET = new String("USE PAINTER W OFFSET");// 54
    final static public String USE_PAINTER_H_OFFSET = new String("USE PAINTER H OFFSET");// 55
    final static public String USE_PAINTER_ANGLE_OFFSET = new String("USE PAINTER ANGLE OFFSET");// 56
    final static public String PAINT_ON_X_LINES = new String("PAINT ON X LINES");// 57
    final static public String USE_BAR_COLOR = new String("USE BAR COLOR");// 58
    final static public String BARGRAPH_REPAINT_MODE = new String("BARGRAPH REPAINT MODE");// 59
    final static public String FAST_REDRAW = new String("FAST REDRAW");// 60
    final static public String PLETYSMOGRAPH = new String("PLETYSMOGRAPH");// 61

    public PainterConfig() {
        repaintFlags = new Vector();
        repaintFlags.addElement(NO_REPAINT);
    }

    public PainterConfig(String sourceName) {
        this.sourceName = sourceName;
    }

    public void loadFrom(DataInputStream dstream) {
        try {
            int version = dstream.readByte();
            int nbOfBindings = version;

            String paint_flag = new String(NO_REPAINT);
            byte flag = dstream.readByte();

            if (flag == 1) {
                paint_flag = PAINT_A_SOURCE;
            } else if (flag == 2) {
                paint_flag = HIDE_THE_PAINTER;
            } else if (flag == 3) {
                paint_flag = INHIBIT_THE_PAINTER;
            } else if (flag == 4) {
                paint_flag = SHOW_PAINTER_PRESSED;
            } else if (flag == 5) {
                paint_flag = EDIT_A_SOURCE;
            } else if (flag == 6) {
                paint_flag = TEXT_HEIGHT_CENTERED;
            } else if (flag == 7) {
                paint_flag = TEXT_WIDTH_CENTERED;
            } else if (flag == 8) {
                paint_flag = TEXT_RIGHT_JUSTIFIED;
            } else if (flag == 9) {
                paint_flag = IMAGE_SIZE_ADJUSTED_ON_PAINTER_SIZE;
            } else if (flag == 10) {
                paint_flag = SHOW_ARRAY_LINES;
            } else if (flag == 11) {
                paint_flag = SHOW_ARRAY_ROWS;
            } else if (flag == 12) {
                paint_flag = SHOW_VERTICAL_SCROLLER;
            } else if (flag == 13) {
                paint_flag = USE_YMIN_VALUE;
            } else if (flag == 14) {
                paint_flag = USE_YMAX_VALUE;
            } else if (flag == 15) {
                paint_flag = USE_XMIN_VALUE;
            } else if (flag == 16) {
                paint_flag = USE_XMAX_VALUE;
            } else if (flag == 17) {
                paint_flag = SHOW_YMIN_LIMIT_VALUE;
            } else if (flag == 18) {
                paint_flag = SHOW_YMAX_LIMIT_VALUE;
            } else if (flag == 19) {
                paint_flag = USE_YMIN_LIMIT_VALUE;
            } else if (flag == 20) {
                paint_flag = USE_YMAX_LIMIT_VALUE;
            } else if (flag == 21) {
                paint_flag = PAINT_VERTICAL;
            } else if (flag == 22) {
                paint_flag = PAINT_HORIZONTAL;
            } else if (flag == 23) {
                paint_flag = USE_X_SCALE_SPACEMENT;
            } else if (flag == 24) {
                paint_flag = USE_Y_SCALE_SPACEMENT;
            } else if (flag == 25) {
                paint_flag = SHOW_X_SCALE;
            } else if (flag == 26) {
                paint_flag = SHOW_Y_SCALE;
            } else if (flag == 27) {
                paint_flag = USE_NB_OF_POINTS_TO_STORE;
            } else if (flag == 28) {
                paint_flag = RELOAD_THE_SOURCE_EACH_REPAINT;
            } else if (flag == 29) {
                paint_flag = SHOW_VERTICAL_TOUCHSCREEN_SCROLLER;
            } else if (flag == 30) {
                paint_flag = TEXT_BOTTOM_JUSTIFIED;
            } else if (flag == 31) {
                paint_flag = INVERT_GROW_DIRECTION;
            } else if (flag == 34) {
                paint_flag = ANGLE_DEGRE_FOR_MIN_VALUE;
            } else if (flag == 35) {
                paint_flag = ANGLE_DEGRE_FOR_MAX_VALUE;
            } else if (flag == 36) {
                paint_flag = HIDE_X_AXIS;
            } else if (flag == 37) {
                paint_flag = HIDE_Y_AXIS;
            } else if (flag == 38) {
                paint_flag = USE_OUTLINE_COLOR;
            } else if (flag == 39) {
                paint_flag = USE_INTERIOR_COLOR;
            } else if (flag == 40) {
                paint_flag = HAS_OUTLINE_ON_CONDITION;
            } else if (flag == 41) {
                paint_flag = HAS_INTERIOR_ON_CONDITION;
            } else if (flag == 42) {
                paint_flag = USE_FONT;
            } else if (flag == 43) {
                paint_flag = USE_AWT_COMPONENT;
            } else if (flag == 44) {
                paint_flag = USE_3D_FRAME;
            } else if (flag == 45) {
                paint_flag = PAINT_AS_ROUND_RECTANGLE;
            } else if (flag == 46) {
                paint_flag = PAINT_AS_SPHERE_4P;
            } else if (flag == 47) {
                paint_flag = PAINT_END_LINE_AS;
            } else if (flag == 48) {
                paint_flag = IS_MULTISELECT;
            } else if (flag == 49) {
                paint_flag = SELECT_INDEXES_ONCE;
            } else if (flag == 50) {
                paint_flag = ENABLE_AUTOADJUST_MULTILINE_TEXT;
            } else if (flag == 51) {
                paint_flag = HIDE_THE_PAINTER_GROUP;
            } else if (flag == 52) {
                paint_flag = USE_PAINTER_X_OFFSET;
            } else if (flag == 53) {
                paint_flag = USE_PAINTER_Y_OFFSET;
            } else if (flag == 54) {
                paint_flag = USE_PAINTER_W_OFFSET;
            } else if (flag == 55) {
                paint_flag = USE_PAINTER_H_OFFSET;
            } else if (flag == 56) {
                paint_flag = USE_PAINTER_ANGLE_OFFSET;
            } else if (flag == 57) {
                paint_flag = PAINT_ON_X_LINES;
            } else if (flag == 58) {
                paint_flag = USE_BAR_COLOR;
            } else if (flag == 59) {
                paint_flag = BARGRAPH_REPAINT_MODE;
            } else if (flag == 60) {
                paint_flag = FAST_REDRAW;
            } else if (flag == 61) {
                paint_flag = PLETYSMOGRAPH;
            }

            sourceName = paint_flag;

            // raccordement au plateau
            source.direction = "SOURCE";
            source.loadFrom(dstream);
            if (source.type.equals(InfoSourceNDestination.TYPE_PPO)
                    || source.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO)) {
                if (Defines.ppoNames != null) {
                    if (Defines.ppoNames.containsKey(source.value) == false) {
                        InfoSourceNDestinationExtended ise2 = new InfoSourceNDestinationExtended();
                        source.copyTo(ise2);
                        ise2.REDIRECT = ise2.value;
                        Defines.ppoNames.put(ise2.value, ise2);
                    }
                    if (Defines.ppoNames.containsKey(source.value)) {
                        InfoSourceNDestinationExtended is_ = (InfoSourceNDestinationExtended) Defines.ppoNames
                                .get(source.value);
                        InfoSourceNDestinationExtended ise2 = (InfoSourceNDestinationExtended) is_.twin();
                        source.copyTo(ise2);
                        source = ise2;
                    }

                }
            }
            // End redirect
            // Bindings, conditions and visibility bindings
            if (nbOfBindings == 1) {
                // Old style
                Condition cond = new Condition();
                cond.load(dstream);
                this.bindings.operator = ConditionLogic.OPERATOR_ONE;
                this.bindings.expr1 = new ExpressionCondition();
                this.bindings.expr1.conditionType = ExpressionCondition.TYPE_CONDITION;
                this.bindings.expr1.condition = cond;
                this.bindings.expr2 = new ExpressionCondition();
            } else if (nbOfBindings >= 2) {
                this.bindings.loadFrom3(dstream);
            }
        } catch (Exception e) {
            System.out.println("Exception in RuntimeRepaint loadFrom " + e.getMessage());
        }
    }
}
