/*
 * Turns cloud health data into one SleepData row per day, for a run of days that ends at a given
 * date. The JSON constructor, after a zero return code, builds each day from the previous day's
 * ten-minute slots 96..143 followed by the same day's slots 0..95, and lets SleepDataConverter
 * derive points and stage counts from that detail. The HealthData[] constructor uses only the same
 * day's 144 slots, maps each value to a common sleep type, and derives points, twenty-minute
 * averages and stage counts locally. Slots are indexed by their distance from 20:00 on the log
 * date number minus one.
 */
package com.huawei.healthcloud.model.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.provider.ProviderUtil;
import com.huawei.bone.provider.SleepDataConverter;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.model.HealthData;
import com.huawei.healthcloud.model.MovePointData;
import com.huawei.healthcloud.model.SegmentMoveData;
import com.huawei.healthcloud.response.GetHealthDataRet;
import com.huawei.healthcloud.utils.CloudUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SleepDatasTableAdapter
{
    private static final boolean mDebug = true;
    
    /**
     * Read only by the deprecated path, for logging and for SleepDataConverter.toMinutePoints.
     */
    private Context mContext = null;
    
    /**
     * Stays null when the JSON response carries a non-zero return code; otherwise it holds one
     * entry per requested day, oldest first.
     */
    private ArrayList< SleepData > sleepDatasTables = null;
    
    /**
     * Parses the response into GetHealthDataRet. A retCode of 0 builds rows through the deprecated
     * previous-day plus current-day path; any other code leaves the list null.
     */
    public SleepDatasTableAdapter(Context context, Date mCurrentdate, int days , String string, String userId, String TAG )
    {
        GetHealthDataRet getHealthDataRet =JSON.parseObject( string , GetHealthDataRet.class );
        
        mContext = context;
        if ( 0 == getHealthDataRet.getRetCode() )
        {
            sleepDatasTables = toSleepDatasTable( mCurrentdate, days, getHealthDataRet.getHealthData(), userId, TAG );
        }
        else
        {
            sleepDatasTables = null;
        }
        
    }
    
    /**
     * Takes already parsed records through the current-day-only path, so the list is non-null here
     * and is empty when days is zero or less.
     */
    public SleepDatasTableAdapter(Context context, Date mCurrentdate, int days , HealthData[] healthData, String userId , String TAG )
    {
        mContext = context;
        sleepDatasTables = toSleepDatasTableB2( mCurrentdate, days , healthData , userId , TAG);
    }
    
    public ArrayList< SleepData > getsleepDatasTables()
    {
        return sleepDatasTables;
    }
    
    /**
     * Walks day by day from aDate minus (days - 1) up to aDate and looks up each day's record by
     * its yyyyMMdd number. Each row gets points built from that record, or 1440 blank points and
     * an empty detail when none can be built. The row is then stamped with date, id -1, owner,
     * synced flag, twenty-minute averages, stage counts and MAC address.
     */
    private ArrayList< SleepData > toSleepDatasTableB2( Date aDate, int days , HealthData[] healthDatas , String userId ,String TAG)
    {
        ArrayList< SleepData > sleepDatasTables = new ArrayList< SleepData >();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime( aDate );
        // -1 * days + 1 equals -(days - 1), so the first pass lands on the oldest day; with days 1
        // the calendar stays on aDate.
        mCalendar.add( Calendar.DAY_OF_YEAR, -1 * days + 1 );
        SimpleDateFormat mDateFormat = new SimpleDateFormat( "yyyyMMdd", Locale.ENGLISH );
        for ( int i = 0 ; i < days; i ++ )
        {
            int logDate = Integer.parseInt( mDateFormat.format( mCalendar.getTime() ) );
            HealthData healthData = getHealthData( healthDatas, logDate );
            // healthData 可以为空
            SleepData sleepDatasTable = getSleepDatasTable( healthData, null , TAG);
            if ( null == sleepDatasTable )
            {
                sleepDatasTable = new SleepData();
                sleepDatasTable.sleepPoints = CloudUtils.BLANK_POINTS_1440;
                sleepDatasTable.dataDetail = "";
            }
            sleepDatasTable.date = String.valueOf( logDate ).trim();
            sleepDatasTable.id = -1;
            sleepDatasTable.userId = userId;
            sleepDatasTable.synced = true;// 默认已经同步
            sleepDatasTable.twentyMinuteSleeps = getSleeps( sleepDatasTable.sleepPoints ); // 20 分钟 为 一个时间段
            int[] extractSubstringInt = getSleepTimes( sleepDatasTable.sleepPoints );
            sleepDatasTable.shallowSleepTime = extractSubstringInt[0];
            sleepDatasTable.deepSleepTime = extractSubstringInt[1];
            sleepDatasTable.awakeTime = extractSubstringInt[2];
            sleepDatasTable.totalSleepTime = extractSubstringInt[3];
            // The lookup result is passed even when it is null, as it is for a day with no record.
            sleepDatasTable.macAddress = CloudUtils.getMacAddress( healthData );
            sleepDatasTables.add( sleepDatasTable );
            mCalendar.add( Calendar.DAY_OF_YEAR, 1 );
        }
        
        return sleepDatasTables;
    }
    
    /**
     * Count of consecutive points folded into one twentyMinuteSleeps value, so 1440 points give 72
     * values.
     */
    private static final int SLEEP_SPAN = 20;
    
    /**
     * Sums only values in 1..49 within each block of 20 points and emits sum / 20 with integer
     * division. For example, ten 30s and ten 60s give 300 / 20 = 15. Points outside that range add
     * nothing but still fill the block, and a last block shorter than 20 is not emitted.
     */
    private String getSleeps( String sleeps )
    {
        String [] items = sleeps.split( "," );
        StringBuffer sb = new StringBuffer();
        int value = 0;
        int inValue = 0;
        for ( int i = 0; i < items.length; i ++ )
        {
            inValue = Integer.parseInt( items[i] );
            if ( inValue > 0 && inValue < 50 )// 0~50
            {
                value += inValue;
            }
            if ( ( 1 + i ) % SLEEP_SPAN == 0 )
            {
                sb.append( ',' ).append( value / SLEEP_SPAN );
                value = 0;
            }
        }
        // Drops the comma written before the first block value.
        return sb.substring( 1 );
    }
    
    // 0 , [1~9] , [10~49] , [50~+-]
    // =
    // 浅睡 + 中睡 , [= 浅睡 + 中睡]
    private int[] getSleepTimes( String sleeps )
    {
        // 默认构造函数,条目内容全部都是0
        int[] sleepTimes = new int[4];
        int[] contents = CloudUtils.splitAndParseInt( sleeps );
        // A null result from splitAndParseInt yields four zero counts.
        if ( null == contents )
        {
            return sleepTimes;
        }
        // Bands are 1..9 into slot 0, 10..49 into slot 1, and 50 and above into slot 2; zero and
        // negative points land nowhere. For example, points 5,20,0,60 give {1,1,1,2}.
        for ( int i = 0; i < contents.length; i ++ )
        {
            if ( contents[i] >  0 && contents[i] < 10 )// 0~10
            {
                sleepTimes[0] ++;
            }
            else if ( contents[i] >= 10 && contents[i] < 50 )// 10~49
            {
                sleepTimes[1] ++;
            }
            else if ( contents[i] >= 50 )// 50以上
            {
                sleepTimes[2] ++;
            }
        }
        // Slot 2 points are left out of the total.
        sleepTimes[3] = sleepTimes[0] + sleepTimes[1];
        return sleepTimes;
    }
    
    /**
     * Returns null when both records are null, or when no slot string can be built (mHealthData
     * absent, or a segment start outside 0..143). The caller then falls back to blank points.
     * Otherwise sleepPoints comes from mHealthData's 144 slots, and the second record is only
     * checked for null.
     */
    private SleepData getSleepDatasTable( HealthData mHealthData, HealthData mHealthData2 ,String TAG )
    {
        // sleepsTpBefore[][] , sleepsTp[][]
        Integer[][] sleepsTp = null, sleepsTpBefore = null;
        SleepData sleepDatasTable = null;
        if ( null ==mHealthData && null == mHealthData2 )
        {
            LogUtil.error( TAG , new String[] {"getSleepsDataDetail  :: "
                    + "(null == healthDataNow && null == healthDataBefore"});
        }
        else
        {
            sleepDatasTable = new SleepData();
            if ( null != mHealthData )
            {
                String logDate = mHealthData.getLogDate();
                sleepsTp = getSleepsDataDetail( mHealthData, logDate , TAG);
            }
            
            StringBuffer sbSleepsDataDetail = getSleepsDataDetailB2( sleepsTp, sleepsTpBefore , TAG);
            if ( null == sbSleepsDataDetail )
            {
                LogUtil.error( TAG , new String[] {"getSleepsDataDetail  :: null == sbSleepsDataDetail"});
                return null;
            }
            else
            {
                // Removes the comma left after the last value.
                deleteEndCharacter( sbSleepsDataDetail );
                sleepDatasTable.sleepPoints = sbSleepsDataDetail.toString();
                sleepDatasTable.dataDetail = "";
            }
            
        }
        return sleepDatasTable;
    }
    
    /**
     * Returns null only when both arrays are null. Otherwise it writes slots 0..143 of sleepsNowTp
     * alone, so a null sleepsNowTp yields 144 blocks of ten zeros.
     */
    private StringBuffer getSleepsDataDetailB2( Integer[][] sleepsNowTp, Integer[][] sleepsBeforeTp ,String TAG )
    {
        if ( ( null == sleepsNowTp ) && ( null == sleepsBeforeTp ) )
        {
            LogUtil.error( TAG , new String[] {"getSleepsDataDetail :: "
                    + "null == sleepsNow[][] && null == sleepsBefore[][]"});
            return null;
        }
        
        StringBuffer sbSleepsDataDetail = new StringBuffer();
        final int DAY_BF_HOUR_MAX = 144;
        final int DAY_BF_HOUR_MIN = 0;
        setSleepsStringBufferB2( sbSleepsDataDetail, sleepsNowTp, DAY_BF_HOUR_MIN, DAY_BF_HOUR_MAX );
        return sbSleepsDataDetail;
    }
    
    /**
     * Appends each value of slots start..end-1 plus a comma, with a null value taken as 0 before
     * conversion through converSyncSleepType2Normal. A null slot, or a null array, instead adds
     * ten unconverted zeros per slot, so 144 empty slots give 1440 entries.
     */
    private void setSleepsStringBufferB2( StringBuffer sb, Integer[][] sleeps, int start, int end )
    {
        if ( null != sleeps )
        {
            for ( int j = start; j < end; j ++ )
            {
                if ( null != sleeps[j] )
                {
                    for ( int k = 0; k < sleeps[j].length; k++ )
                    {
                        Integer value = sleeps[j][k];
                        if ( null == value )
                        {
                            value = 0;
                        }
                        int source = Integer.valueOf( value );
                        // 转换为通用的睡眠类型
                        {
                            value = CloudUtils.converSyncSleepType2Normal( source );
                        }
                        sb.append( value );
                        sb.append( "," );
                    }
                }
                else
                {
                    sb.append( "0,0,0,0,0,0,0,0,0,0" );
                    sb.append( "," );
                }
            }
        }
        else
        {
            for ( int j = start; j < end; j ++ )
            {
                sb.append( "0,0,0,0,0,0,0,0,0,0" );
                sb.append( "," );
            }
        }
    }
    
    /**
     * For each day, fetches the same day's and the previous day's records and joins their slots
     * into dataDetail, using a normalized empty detail when nothing can be built.
     * SleepDataConverter then derives minute points, twenty-minute values and stage counts from
     * that detail, and each finished row is logged.
     */
    @Deprecated
    private ArrayList< SleepData > toSleepDatasTable( Date aDate, int days, HealthData[] healthDatas, String userId ,
            String TAG)
    {
        ArrayList< SleepData > sleepDatasTables = new ArrayList< SleepData >();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime( aDate );
        mCalendar.add( Calendar.DAY_OF_YEAR, -1 * ( days - 1 ) );
        SimpleDateFormat mDateFormat = new SimpleDateFormat( "yyyyMMdd", Locale.ENGLISH );
        for ( int i = 0 ; i < days; i ++ )
        {
            int logDate = Integer.parseInt( mDateFormat.format( mCalendar.getTime() ) );
            // Moves back one day to read the previous date, then forward again, so the end-of-loop
            // step still advances from the current day.
            mCalendar.add( Calendar.DAY_OF_YEAR, -1 );
            Date logDateBf = mCalendar.getTime();
            mCalendar.add( Calendar.DAY_OF_YEAR, 1 );
            int logDateInt = Integer.parseInt( mDateFormat.format( logDateBf ) );
            HealthData healthData = getHealthData( healthDatas, logDate );
            HealthData healthDataBf = getHealthData( healthDatas, logDateInt );
            // healthData 可以为空
            SleepData sleepDatasTable = getSleepsDataDetail( healthData, healthDataBf , TAG);
            if ( null == sleepDatasTable )
            {
                sleepDatasTable = new SleepData();
                sleepDatasTable.dataDetail =  ProviderUtil.normalizeDetail( "" );
            }
            sleepDatasTable.sleepPoints = SleepDataConverter.toMinutePoints( mContext, sleepDatasTable.dataDetail );
            sleepDatasTable.date = String.valueOf( logDate ).trim();
            sleepDatasTable.id = -1;
            sleepDatasTable.userId = userId;
            sleepDatasTable.synced = true;// 默认已经同步
            sleepDatasTable.twentyMinuteSleeps = SleepDataConverter.toTwentyMinuteSleeps( sleepDatasTable.dataDetail );
            int[] extractSubstringInt = SleepDataConverter.getSleepTimes( sleepDatasTable.dataDetail );
            sleepDatasTable.shallowSleepTime = extractSubstringInt[0];
            sleepDatasTable.deepSleepTime = extractSubstringInt[1];
            sleepDatasTable.awakeTime = extractSubstringInt[2];
            sleepDatasTable.totalSleepTime = extractSubstringInt[3];
            sleepDatasTables.add( sleepDatasTable );
            LogUtil.infoWithContext( mContext, "SleepDatasTableAdapter", new String[] {
                    "sleepDatasTables = " + sleepDatasTable.toLogString()} );
            mCalendar.add( Calendar.DAY_OF_YEAR, 1 );
        }
        
        return sleepDatasTables;
    }
    
    /**
     * Counts points in the same 1..9, 10..49 and 50+ bands, then scales counts by 200 / 60 with
     * integer division. The total is scaled from the summed count and the third value is the
     * remainder, so the three parts add up to it. For example, one point per band gives total 10,
     * then 3, 3 and 10 - 6 = 4. Null or empty input gives four zeros.
     */
    public static int[] getSleepData( String sleeps )
    {
        int type = 0;
        int count = 0;
        if ( TextUtils.isEmpty( sleeps ) )
        {
            return new int[] {0, 0, 0, 0};
        }
        int deep = 0;
        int shallow = 0;
        int weak = 0;
        for ( String s : sleeps.split( "," ) )
        {
            type = BOneUtil.getInteger( s );
            if ( type > 0 && type < 10 )
            {
                shallow ++;
            }
            else if ( type >= 10 && type < 50 )
            {
                deep ++;
            }
            else if ( type >= 50 )
            {
                weak ++ ;
            }
        }
        count = (deep + shallow + weak) * 200 / 60;
        shallow = shallow * 200 / 60;
        deep = deep * 200 / 60;
        weak = count - (shallow + deep);
        return new int[] {shallow, deep, weak, count};
    }

    
    /**
     * Normalizes the detail and reads it in groups of six. Each group's sum is divided by the
     * number of its positive values, after negatives are clamped to 0, and the result is stored in
     * slot i / 6 of a 72-slot array when above zero. For example, 0,10,20,0,0,30 gives 60 / 3 =
     * 20. The array is returned comma-joined, with unfilled slots as 0.
     */
    private static String getSleepTwentyData( String data, String TAG )
    {
        String strDataDetail = ProviderUtil.normalizeDetail( data );
        LogUtil.info( TAG , new String[]{"getSleepTwentyData: enter"
                + " strDataDetail = " + strDataDetail});
        String[] datas = strDataDetail.split( "," );
        int count = datas.length;
        LogUtil.info( TAG , new String[]{"getSleepTwentyData: "
                + "detailLength = " + count});
        int[] int_data = new int[72];
        Arrays.fill( int_data, 0 );
        int j = 0;
        int f = 0;
        int i = 0;
        while ( true )
        {
            if ( i >= count )
            {
                LogUtil.info( TAG , new String[]{"getSleepTwentyData() "
                        + "i >= detailLength, i=" + i});
                break;
            }
            j = 0;
            f = 0;
            int deep = BOneUtil.getInteger( datas[i + j] );
            if ( deep < 0 )
            {
                deep = 0;
            }
            else if ( deep > 0 )
            {
                f ++;
            }
            j++ ;
            
            int light = BOneUtil.getInteger( datas[i + j] );
            if ( light < 0 )
            {
                light = 0;
            }
            else if ( light > 0 )
            {
                f ++ ;
            }
            j ++ ;
            
            int awake = BOneUtil.getInteger( datas[i + j] );
            if ( awake < 0 )
            {
                awake = 0;
            }
            else if ( awake > 0 )
            {
                f ++ ;
            }
            j ++ ;
            
            int deep1 = BOneUtil.getInteger( datas[i + j] );
            if ( deep1 < 0 )
            {
                deep1 = 0;
            }
            else if ( deep1 > 0 )
            {
                f ++ ;
            }
            j ++ ;
            
            int light1 = BOneUtil.getInteger( datas[i + j] );
            if ( light1 < 0 )
            {
                light1 = 0;
            }
            else if ( light1 > 0 )
            {
                f ++;
            }
            j ++;
            
            int awake1 = BOneUtil.getInteger( datas[i + j] );
            if ( awake1 < 0 )
            {
                awake1 = 0;
            }
            else if ( awake1 > 0 )
            {
                f ++ ;
            }
            j ++ ;
            
            int temp = deep + light + awake + deep1 + light1 + awake1;
            
            if ( f != 0 )
            {
                int da = temp / f;
                if ( da > 0 )
                {
                    // j has reached 6 at this point, so i / j is the group index.
                    int_data[i / j] = da;
                }
            }
            
            i = i + 6;
            if ( ( i + 5 ) > count )
            {
                LogUtil.info( TAG , new String[]{"getSleepTwentyData() "
                        + "i+5 > detailLength, i=" + i});
                break;
            }
        }
        StringBuffer result = new StringBuffer();
        for ( int k : int_data )
        {
            result.append( "," );
            result.append( String.valueOf( k ) );
        }
        String twelvedata = result.toString().substring( 1 );
        LogUtil.info( TAG , new String[]{"getSleepTwentyData()="
                + twelvedata});
        return twelvedata;
        
    }
    
    /**
     * Linear scan returning the first record whose log date parses to curlogdate, or null when
     * none matches.
     */
    private static HealthData getHealthData( HealthData[] healthDatas, int curlogdate )
    {
        for ( int i = 0; i < healthDatas.length; i ++ )
        {
            if ( curlogdate == Integer.parseInt( healthDatas[i].getLogDate() ) )
            {
                return healthDatas[i];
            }
        }
        return null;
    }
    
    /**
     * Fills dataDetail from both records. Returns null only when both records are null or neither
     * slot array can be built; a record that fails contributes blocks of zeros.
     */
    private static SleepData getSleepsDataDetail( HealthData healthDataNow,
            HealthData healthDataBefore , String TAG)
    {
        // sleepsTpBefore[][] , sleepsTp[][]
        Integer[][] sleepsTp = null, sleepsTpBefore = null;
        SleepData sleepDatasTable = null;
        if ( null == healthDataNow && null == healthDataBefore )
        {
            LogUtil.error( TAG , new String[] {"getSleepsDataDetail  :: "
                    + "(null == healthDataNow && null == healthDataBefore"});
        }
        else
        {
            sleepDatasTable = new SleepData();
            if ( null != healthDataNow )
            {
                sleepsTp = getSleepsDataDetail( healthDataNow, healthDataNow.getLogDate() , TAG);
            }
            
            if ( null != healthDataBefore )
            {
                //today + yesterday
                sleepsTpBefore = getSleepsDataDetail( healthDataBefore, healthDataBefore.getLogDate() , TAG);
            }
            
            // Yields previous-day slots 96..143 followed by current-day slots 0..95, which is 144
            // blocks in all.
            StringBuffer sbSleepsDataDetail = getSleepsDataDetail( sleepsTp, sleepsTpBefore , TAG);
            if ( null == sbSleepsDataDetail )
            {
                LogUtil.error( TAG , new String[] {"getSleepsDataDetail  :: null == sbSleepsDataDetail"});
                return null;
            }
            else
            {
                deleteEndCharacter( sbSleepsDataDetail );
                sleepDatasTable.dataDetail = sbSleepsDataDetail.toString();
            }
            
        }
        return sleepDatasTable;
    }
    
    /**
     * Removes the trailing comma; an empty buffer is left unchanged.
     */
    private static void deleteEndCharacter( StringBuffer sb )
    {
        if ( sb.length() > 0 )
        {
            sb.delete( sb.length() - 1, sb.length() );
        }
    }
    
    private static StringBuffer getSleepsDataDetail( Integer[][] sleepsNow, Integer[][] sleepsBefore, String TAG)
    {
        // A single missing array is written as zero blocks rather than failing the whole detail.
        if ( ( null == sleepsNow ) && ( null == sleepsBefore ) )
        {
            LogUtil.error( TAG , new String[] {"getSleepsDataDetail :: "
                    + "null == sleepsNow[][] && null == sleepsBefore[][]"});
            return null;
        }
        
        StringBuffer sbSleepsDataDetail = new StringBuffer();
        // 前一天数据的 96~144 段 + 当天数据的 0~96 段
        final int DAY_BF_HOUR_MAX = 144;
        final int DAY_BF_HOUR_MIN = 96;
        setSleepsStringBuffer( sbSleepsDataDetail, sleepsBefore, DAY_BF_HOUR_MIN, DAY_BF_HOUR_MAX );
        final int DAY_TP_HOUR_MIN = 0;
        final int DAY_TP_HOUR_MAX = 96;
        setSleepsStringBuffer( sbSleepsDataDetail, sleepsNow, DAY_TP_HOUR_MIN, DAY_TP_HOUR_MAX );
        return sbSleepsDataDetail;
    }
    
    /**
     * Writes values unconverted and pads each missing slot with three zeros, unlike the ten
     * converted values of the B2 variant.
     */
    private static void setSleepsStringBuffer( StringBuffer sb, Integer[][] sleeps, int start,
            int end )
    {
        if ( null != sleeps )
        {
            for ( int j = start; j < end; j ++ )
            {
                if ( null != sleeps[j] )
                {
                    for ( int k = 0; k < sleeps[j].length; k++ )
                    {
                        Integer value = sleeps[j][k];
                        if ( null == value )
                        {
                            value = 0;
                        }
                        sb.append( value );
                        sb.append( "," );
                    }
                }
                else
                {
                    sb.append( "0,0,0" );
                    sb.append( "," );
                }
            }
        }
        else
        {
            for ( int j = start; j < end; j ++ )
            {
                sb.append( "0,0,0" );
                sb.append( "," );
            }
        }
    }
    
    /**
     * Places each segment's move points into consecutive ten-minute slots, starting at the index
     * from getStartItemSleep. A later segment overwrites an earlier one on overlap, and points
     * past slot 143 are logged and dropped. A start index of -1 or 144+ discards the whole day by
     * returning null. For example, a segment starting at 21:30 on the reference day with three
     * points fills slots 9, 10 and 11.
     */
    private static Integer[][] getSleepsDataDetail( HealthData healthData, String logDateLast , String TAG)
    {
        // 每 10 分钟一项, 共 144 项
        Integer[][] sleeps = new Integer[144][];
        
        SegmentMoveData[] segmentMoveDatas = healthData.getSegmentMoveDatas();
        
        for ( int i = 0; i < segmentMoveDatas.length; i ++ )
        {
            SegmentMoveData segmentMoveData = segmentMoveDatas[i];
            int itemSleep = getStartItemSleep( logDateLast,
                    segmentMoveData.getStartTime() , TAG);
            if ( itemSleep >= 144 || -1 == itemSleep )
            {        	
                Exception e = new Exception( "getSleepsDataDetail() "
                        + "getStartItemSleep() == " + itemSleep );
                LogUtil.error( TAG , new String[]{e.getMessage(), e.toString()});
                return null;
            }
            
            MovePointData[] moveDatas = segmentMoveData.getMovePointDatas();
            for ( int j = 0; j < moveDatas.length; j ++ )
            {
                MovePointData moveData = moveDatas[j];
                if ( ( itemSleep + j ) < sleeps.length )
                {
                    sleeps[itemSleep + j] = moveData.getSleep_points();
                }
                else
                {
                    LogUtil.error( TAG , new String[]{"getSleepsDataDetail   ,    i >= "
                            + "sleeps.length  ,  healthData = " + healthData} );
                    LogUtil.infoMessage( TAG , "getSleepsDataDetail   ,"
                            + "    i >= sleeps.length  ,  healthData = " + healthData );
                }
            }
        }
        
        return sleeps;
    }
    
    /**
     * Parses the segment start as yyyyMMddHHmm and measures the absolute distance to 20:00 on the
     * log date number minus one, truncated to whole ten-minute steps. For example, 90 minutes
     * gives 9. A parse failure is logged and leaves -1.
     */
    private static int getStartItemSleep( String logDateLast, String logDate, String TAG )
    {
        final int TLP_DATA_SPAN = 10;// 10分钟
        int mResultSub = -1;
        try
        {
            String logDateLastPlus = String.valueOf( Integer.parseInt( logDateLast ) - 1 );
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmm", Locale.ENGLISH );
            Date dateStart = dateFormat.parse( logDate );
            Date dateEnd = dateFormat.parse( logDateLastPlus + "2000" );
            long span = TLP_DATA_SPAN * 60 * 1000L;
            mResultSub = (int) ( Math.abs( dateStart.getTime() - dateEnd.getTime() ) / span );
        }
        catch ( ParseException e )
        {
            LogUtil.errorIfDebug( true, "", new String[] {"Exception e = " + e.getMessage()} );
        }
        return mResultSub;
    }
}
