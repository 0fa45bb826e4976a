import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the trend views rest on: the trend.exe replies, the PLC's error codes, Saia time stamps,
 * the names of the saved trend files per period and their parsing, the y max / log syntax of a curve and the
 * element arithmetic of the data-block ring buffers.
 */
public class TrendRulesTest {

    static final long JAN_31_2024 = 1706659200L; // 00:00 UTC, s

    @BeforeClass
    public static void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void trendsListAndTrendStatusReplies() {
        TrendsListReader list = new TrendsListReader();
        assertEquals(1, list.parseConfig("1;TrendsList0;64;2;R100;R102;"));
        assertEquals(Arrays.asList("R100", "R102"), list.trendNames);
        assertEquals(64, list.blockSize);

        TrendParamsReader trend = new TrendParamsReader("Temperature");
        assertEquals(1, trend.parseTrendConfigString("1;R100;0;1;0;1;16;65b98d80;65b98d8f"));
        assertEquals("R100", trend.loggedPpoName);
        assertEquals(16, trend.nbrOfLoggedPoints);
        // time stamps in hex seconds
        assertEquals(JAN_31_2024 * 1000, trend.oldestTimestamp.getTimeInMs());
        assertEquals((JAN_31_2024 + 15) * 1000, trend.newestTimestamp.getTimeInMs());
    }

    @Test
    public void trendDataRepliesGiveTimeValuePairsTheLastTimeAndTheirEnd() {
        TrendDataReader reader = new TrendDataReader(new TrendParamsReader("R100"));
        reader.parseResult("65b98d80;215\r\n65b98d81;216;65b98d82;217\r\n");
        assertEquals(Arrays.asList("65b98d80", "215", "65b98d81", "216", "65b98d82", "217"), reader.pending);
        // sent back as lastLoadedTimestamp: the next reply starts after it
        assertEquals("65b98d82", reader.lastLoadedTimestamp);
        assertFalse(reader.currentLine.equals(MOFTReader.END));
        reader.parseResult("65b98d83;218\r\nEnd");
        assertEquals(Arrays.asList("65b98d83", "218"), reader.pending);
        assertEquals(MOFTReader.END, reader.currentLine);
    }

    @Test
    public void errorCodesOfThePlcAreErrors() {
        MOFTReader reader = new MOFTReader();
        assertEquals(-1, reader.checkTrendingResponse("-1215"));
        assertEquals(-1, reader.checkTrendingResponse("-1201"));
        assertEquals(-1, reader.checkTrendingResponse("!"));
        assertEquals(1, reader.checkTrendingResponse("1;TrendsList0;64;2;R100;R102;"));
        // an error reply is no trend config
        TrendParamsReader trend = new TrendParamsReader("R100");
        assertEquals(-1, trend.checkTrendingResponse("-1215"));
    }

    @Test
    public void saiaTimeStampsKeepTheirStateBitOutOfTheTime() {
        MONPoint state = new MONPoint(IMasterTimeStamp.TYPE_SAIA, 1.0, 0x80000000L | JAN_31_2024);
        assertEquals(JAN_31_2024 * 1000, state.getTimestampMs());
        assertTrue(state.hasTimestamp());
        MONPoint value = new MONPoint(IMasterTimeStamp.TYPE_SAIA, 1.0, JAN_31_2024);
        assertEquals(JAN_31_2024 * 1000, value.getTimestampMs());
        assertFalse(value.hasTimestamp());
        assertEquals(5000, new MONPoint(IMasterTimeStamp.TYPE_SECONDS, 0, 5).getTimestampMs());
    }

    static RemoteTrendCurve curve(String period) {
        RemoteTrendCurve curve = new RemoteTrendCurve("csv", 1);
        curve.remoteFolder = "trends/";
        curve.fileStartName = "Hall";
        curve.period = period;
        return curve;
    }

    @Test
    public void savedTrendFilesAreNamedPerDayWeekAndMonth() {
        long noon = (JAN_31_2024 + 43200) * 1000;
        assertEquals("trends/Hall_D240131.csv", curve("Day").fileNameForTime(noon));
        assertEquals("trends/Hall_W2405.csv", curve("Week").fileNameForTime(noon));
        assertEquals("trends/Hall_M2401.csv", curve("Month").fileNameForTime(noon));
        assertEquals(noon + 86400000L, curve("Day").nextTimestamp(noon));
        assertEquals(noon + 7 * 86400000L, curve("Week").nextTimestamp(noon));
        assertEquals(noon + 29 * 86400000L, curve("Month").nextTimestamp(noon));
        assertEquals(-1, curve("Year").nextTimestamp(noon));
    }

    @Test
    public void aSavedTrendFileGivesEachCurveTheColumnOfItsRecordNumber() {
        TrendingMacroExt2 macro = new TrendingMacroExt2();
        RemoteTrendCurve first = curve("Day");
        first.recordNumber = 1;
        first.points.maxAgeSeconds = TimeLimitedPointBuffer.noLimit;
        RemoteTrendCurve second = curve("Day");
        second.recordNumber = 2;
        second.points.maxAgeSeconds = TimeLimitedPointBuffer.noLimit;
        macro.seriesCurveList.addElement(first);
        macro.seriesCurveList.addElement(second);
        second.parseSavedTrendFile("IMaster_SavedTrendFile;Version_4;5.14.30\r\nTime;Date;Time;T1;T2\r\n"
                + "(s);;;;\r\n#! comment\r\n" + JAN_31_2024 + ";31.01.24;00:00:00;1.5;2,5\r\n"
                + (JAN_31_2024 + 3600) + ";31.01.24;01:00:00;1.5;3\r\n", macro);
        assertEquals(2, first.points.size());
        assertEquals(2, second.points.size());
        MONPoint point = (MONPoint) second.points.elementAt(0);
        assertEquals(2.5, point.value, 0.0); // a decimal comma
        assertEquals(JAN_31_2024 * 1000, point.getTimestampMs());
    }

    @Test
    public void yMaxMayDeclareALogScale() {
        TrendCurve curve = new TrendCurve();
        curve.setYMaxFromString("10000log10");
        assertEquals(10000.0, curve.yMax, 0.0);
        assertEquals("10000", curve.yMaxStr);
        assertEquals(10.0, curve.logValue, 0.0);
        curve = new TrendCurve();
        curve.setYMaxFromString("100");
        assertEquals(100.0, curve.yMax, 0.0);
        assertEquals(0.0, curve.logValue, 0.0);
    }

    @Test
    public void ringBufferElementsMapToTheirDataBlockAndByte() {
        DbTrendsHeaderLoader header = new DbTrendsHeaderLoader(null);
        header.dbSizeElements = 256;
        header.trendsDbCount = 2;
        TrendParamsDb trend = new TrendParamsDb(null);
        trend.memStartElement = 0;
        trend.memStartOffset = 4101;
        trend.memEndElement = 1016;
        trend.memEndOffset = 4102;
        assertEquals(4101, trend.getDbNbrForAbsoluteElementIndex(10, header));
        assertEquals(40, trend.getXX7DbStartOffsetInDbNbr(trend.getRelativeIndexInDbNbr(10, 4101, header), 4101, header));
        assertEquals(4102, trend.getDbNbrForAbsoluteElementIndex(300, header));
        assertEquals(44, trend.getRelativeIndexInDbNbr(300, 4102, header));
        assertEquals(176, trend.getXX7DbStartOffsetInDbNbr(44, 4102, header));
        // past the end of the ring
        assertEquals(-1, trend.getDbNbrForAbsoluteElementIndex(256 + 254, header));

        // a block read gives time / value pairs, an odd last element is dropped
        DataRequest request = new DataRequest(null);
        request.parseResultString("1706659200;215;1706659201");
        assertEquals(Arrays.asList("1706659200", "215"), request.resultValues);
    }
}
