/*
 * Converts motion paths between MotionPath records and protobuf, either a whole array packed into
 * a Base64 string or one path as raw bytes without location points. The write side fills builders
 * held by the HealthDataProtoApplication singleton, clearing them before and after use so no
 * fields carry over between paths, while the read side parses bytes into fresh MotionPath objects.
 * Every method is static synchronized on this class, so calls from here never overlap on those
 * shared builders.
 */
package com.huawei.healthcloud.dataengine.android.proto.util;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.util.Base64;
import com.huawei.healthcloud.dataengine.android.proto.HealthDataProtoApplication;
import com.huawei.healthcloud.dataengine.android.proto.HealthDataProtos;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MotionTimeLineUtil {
    /**
     * Returns null only for a null message. Optional fields are copied only when their has-flag is
     * set, and the point map is set only when the message holds at least one point entry.
     */
    private static synchronized MotionPath convertProtoMotionPath(HealthDataProtos.MotionPath motionPathProto) {
        if (motionPathProto == null) {
            return null;
        }
        MotionPath result = new MotionPath();
        HealthDataUtil.convertProtoHealthData(result, motionPathProto.getBaseHealthData());
        if (motionPathProto.hasStartAddress()) {
            result.setStartAddress(motionPathProto.getStartAddress());
        }
        if (motionPathProto.hasEndAddress()) {
            result.setEndAddress(motionPathProto.getEndAddress());
        }
        int lbsDataCount = motionPathProto.getLbsDataListCount();
        if (lbsDataCount > 0) {
            List<HealthDataProtos.MotionPointData> lbsDatalistProto = motionPathProto.getLbsDataListList();
            // point data keyed by creation time, kept sorted
            Map<Long, double[]> lbsDataList = new TreeMap<Long, double[]>();
            for (int i = 0; i < lbsDataCount; i++) {
                HealthDataProtos.MotionPointData motionPointDataProto = lbsDatalistProto.get(i);
                int dataCount = motionPointDataProto.getLbsDataCount();
                // Entries with no values are skipped, so a message whose point entries are all
                // empty still sets an empty map.
                if (dataCount > 0) {
                    double[] data = new double[dataCount];
                    List<Double> dataList = motionPointDataProto.getLbsDataList();
                    for (int dataIndex = 0; dataIndex < dataCount; dataIndex++) {
                        data[dataIndex] = dataList.get(dataIndex);
                    }
                    // Entries sharing a creation time collapse: the later one replaces the
                    // earlier, so two points at time 1000 leave only the second's values.
                    lbsDataList.put(motionPointDataProto.getCreateTime(), data);
                }
            }
            result.setLbsDataMap(lbsDataList);
        }
        if (motionPathProto.hasPathImageURI()) {
            result.setPathImageUri(motionPathProto.getPathImageURI());
        }
        if (motionPathProto.hasTotalDistance()) {
            result.setTotalDistance(motionPathProto.getTotalDistance());
        }
        if (motionPathProto.hasTotalTime()) {
            result.setTotalTime(motionPathProto.getTotalTime());
        }
        if (motionPathProto.hasTotalCalories()) {
            result.setTotalCalories(motionPathProto.getTotalCalories());
        }
        if (motionPathProto.hasTotalSteps()) {
            result.setTotalSteps(motionPathProto.getTotalSteps());
        }
        return result;
    }

    /**
     * Clears the builder first so nothing from an earlier path remains, and a null path leaves it
     * empty. Each map entry becomes one point message with its time and values in array order,
     * added in the map's iteration order.
     */
    private static synchronized void convertMotionPath(HealthDataProtos.MotionPath.Builder motionPathBuilder, MotionPath motionPath) {
        motionPathBuilder.clear();
        if (motionPath == null) {
            return;
        }
        HealthDataUtil.convertHealthData(motionPathBuilder.getBaseHealthDataBuilder(), motionPath);
        if (motionPath.getStartAddress() != null) {
            motionPathBuilder.setStartAddress(motionPath.getStartAddress());
        }
        if (motionPath.getEndAddress() != null) {
            motionPathBuilder.setEndAddress(motionPath.getEndAddress());
        }
        Map<Long, double[]> lbsDataList = motionPath.getLbsDataMap();
        if (lbsDataList != null && !lbsDataList.isEmpty()) {
            Set<Long> times = lbsDataList.keySet();
            for (Long time : times) {
                double[] data = lbsDataList.get(time);
                int size = data.length;
                HealthDataProtos.MotionPointData.Builder motionPointData = HealthDataProtos.MotionPointData.newBuilder();
                motionPointData.clear();
                motionPointData.setCreateTime(time);
                for (int index = 0; index < size; index++) {
                    motionPointData.addLbsData(data[index]);
                }
                motionPathBuilder.addLbsDataList(motionPointData);
            }
        }
        if (motionPath.getPathImageUri() != null) {
            motionPathBuilder.setPathImageURI(motionPath.getPathImageUri());
        }
        // Totals are written unconditionally, so a path read back by convertProtoMotionPath always
        // has them marked present.
        motionPathBuilder.setTotalDistance(motionPath.getTotalDistance());
        motionPathBuilder.setTotalTime(motionPath.getTotalTime());
        motionPathBuilder.setTotalCalories(motionPath.getTotalCalories());
        motionPathBuilder.setTotalSteps(motionPath.getTotalSteps());
    }

    /**
     * Returns null for a null or empty string, a Base64 failure or a protobuf parse failure (both
     * logged), and an empty array when the message holds no paths.
     */
    public static synchronized MotionPath[] parseMotionPathArray(String allMotionPathsArray) {
        MotionPath[] motionPaths = null;
        if ((allMotionPathsArray != null) && (allMotionPathsArray.length() > 0)) {
            byte[] mPathsbytes = null;
            try {
                // On a decode failure the bytes stay null, so parsing is skipped and null is
                // returned.
                mPathsbytes = Base64.decode(allMotionPathsArray);
            } catch (IOException e) {
                LogUtil.error(true, "parseMotionPathArray", new String[]{"IOException e = " + e.getMessage()});
            }
            if (mPathsbytes != null) {
                try {
                    HealthDataProtos.MotionPathArray pathsProto = HealthDataProtos.MotionPathArray.parseFrom(mPathsbytes);
                    int pathCount = pathsProto.getMotionPathCount();
                    motionPaths = new MotionPath[pathCount];
                    for (int i = 0; i < pathCount; i++) {
                        motionPaths[i] = convertProtoMotionPath(pathsProto.getMotionPath(i));
                    }
                } catch (InvalidProtocolBufferException e) {
                    LogUtil.error(true, "parseMotionPathArray", new String[]{"InvalidProtocolBufferException e = " + e.getMessage()});
                }
            }
        }
        return motionPaths;
    }

    /**
     * Returns the Base64-encoded array, or null for a null input. A null element still adds an
     * empty path, since convertMotionPath clears and returns, so positions survive a round trip:
     * three paths with the middle one null encode three entries, and parsing rebuilds the middle
     * as a MotionPath with no fields set.
     */
    public static synchronized String getByteMotionPathArray(MotionPath[] allMotionPaths) {
        HealthDataProtos.MotionPathArray.Builder allMotionPathsBuilder = HealthDataProtoApplication.getInstance().getMotionPathArrayBuilder();
        HealthDataProtos.MotionPath.Builder motionPathsBuilder = HealthDataProtoApplication.getInstance().getMontionPathbuilder();
        // Cleared before the null check so an early return leaves no earlier array content behind.
        allMotionPathsBuilder.clear();
        if ((motionPathsBuilder == null) || (allMotionPaths == null)) {
            return null;
        }
        int size = allMotionPaths.length;
        for (int i = 0; i < size; i++) {
            convertMotionPath(motionPathsBuilder, allMotionPaths[i]);
            // Adding from a builder stores a built copy of its current contents, which lets the
            // same path builder be refilled for the next element.
            allMotionPathsBuilder.addMotionPath(motionPathsBuilder);
        }
        String paths = null;
        byte[] mPathsbytes = allMotionPathsBuilder.build().toByteArray();
        if (mPathsbytes != null) {
            paths = Base64.encode(mPathsbytes, 0, mPathsbytes.length);
        }
        // Both shared builders are emptied again so the next user of the singleton's getters
        // starts from empty builders.
        allMotionPathsBuilder.clear();
        motionPathsBuilder.clear();
        return paths;
    }

    /**
     * Produces raw protobuf bytes, not Base64, without location points; returns null for a null
     * path. parseMotionPath reads these back as a MotionPath with no point map set.
     */
    public static synchronized byte[] getByteMotionPathWithoutLbsBytes(MotionPath singleMotionPath) {

        HealthDataProtos.MotionPath.Builder singleMotionPathBuilder = HealthDataProtoApplication.getInstance().getMontionPathbuilder();
        singleMotionPathBuilder.clear();

        byte[] bytes = null;
        if (singleMotionPath == null) {
            return bytes;
        }
        convertMotionPathWithoutLbs(singleMotionPathBuilder, singleMotionPath);
        bytes = singleMotionPathBuilder.build().toByteArray();
        singleMotionPathBuilder.clear();
        return bytes;
    }

    /**
     * Same field mapping as convertMotionPath but without the point list, so the message carries
     * no location entries.
     */
    private static synchronized void convertMotionPathWithoutLbs(HealthDataProtos.MotionPath.Builder singleMotionPathBuilder, MotionPath singleMotionPath) {
        singleMotionPathBuilder.clear();
        if (singleMotionPath == null) {
            return;
        }
        HealthDataUtil.convertHealthData(singleMotionPathBuilder.getBaseHealthDataBuilder(), singleMotionPath);
        if (singleMotionPath.getStartAddress() != null) {
            singleMotionPathBuilder.setStartAddress(singleMotionPath.getStartAddress());
        }
        if (singleMotionPath.getEndAddress() != null) {
            singleMotionPathBuilder.setEndAddress(singleMotionPath.getEndAddress());
        }
        if (singleMotionPath.getPathImageUri() != null) {
            singleMotionPathBuilder.setPathImageURI(singleMotionPath.getPathImageUri());
        }
        singleMotionPathBuilder.setTotalDistance(singleMotionPath.getTotalDistance());
        singleMotionPathBuilder.setTotalTime(singleMotionPath.getTotalTime());
        singleMotionPathBuilder.setTotalCalories(singleMotionPath.getTotalCalories());
        singleMotionPathBuilder.setTotalSteps(singleMotionPath.getTotalSteps());
    }

    /**
     * Returns null for null bytes or a logged parse failure; a zero-length array parses as an
     * empty message, giving a MotionPath with no fields set.
     */
    public static synchronized MotionPath parseMotionPath(byte[] motionPathBytes) {

        MotionPath singleMotionPath = null;
        if (motionPathBytes != null) {
            try {
                HealthDataProtos.MotionPath pathProto = HealthDataProtos.MotionPath.parseFrom(motionPathBytes);
                singleMotionPath = convertProtoMotionPath(pathProto);
            } catch (InvalidProtocolBufferException e) {
                LogUtil.error(true, "parseMotionPath", new String[]{"InvalidProtocolBufferException e = " + e.getMessage()});
            }
        }
        return singleMotionPath;
    }
}
