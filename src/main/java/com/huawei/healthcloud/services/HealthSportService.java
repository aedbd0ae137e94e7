/*
 * Turns stored per-day step records into activity sections. Each record's comma-separated step,
 * unit and type lists are expanded into indexed step points, cut into groups of three, and runs of
 * busy groups become HealthSection objects with trimmed start and end, steps, calories and
 * distance. getSumSportSections drives these stages in that order. A section that begins at the
 * earliest point is joined to the last stored section of the previous date, which is loaded
 * through the DAO for the current user and rebuilt by calling getSumSportSections again.
 */
package com.huawei.healthcloud.services;

import android.content.Context;

import com.huawei.bone.provider.SportDatasTable;
import com.huawei.bone.provider.SportDatasTableDao;
import com.huawei.bone.util.BOneUtil;
import com.huawei.healthcloud.module.HealthSection;
import com.huawei.healthcloud.module.StepPoint;
import com.huawei.healthcloud.module.ThreePointsSection;
import com.huawei.healthcloud.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HealthSportService implements IHealthSportService {
    static final String TAG = "HealthSportService";
    /**
     * Used only to resolve the current user ID and open the DAO in getSportDataTable.
     */
    private Context mContext = null;

    static final boolean mDebug = false;

    public HealthSportService(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null for null or empty input or a first record without a timestamp. It also returns
     * null for any exception raised on the way, for example get(0) on an empty point list, or unit
     * lists too short for the step list.
     */
    @Override
    public List<HealthSection> getSumSportSections(List<SportDatasTable> sportData, String toDate) {
        List<StepPoint> sportPoints = null;
        List<StepPoint> sportPointsCombine = null;
        Integer firstTime = 0;
        try {
            if ((null == sportData) || sportData.isEmpty() || (null == sportData.get(0).mTimeStamp)) {
                return null;
            }

            // Orders records by numeric timestamp so points are appended oldest first, and the
            // first record supplies both the previous date and firstTime.
            Collections.sort(sportData, new Comparator<SportDatasTable>() {
                @Override
                public int compare(SportDatasTable sourcePack, SportDatasTable destPack) {
                    return Integer.valueOf(sourcePack.mTimeStamp).compareTo(
                            Integer.valueOf(destPack.mTimeStamp));
                }

            });

            // The date before the earliest record; its stored section is the one a section
            // starting at the first point may be joined to.
            String sportDate = Utils.getPreviousDate(sportData.get(0).mTimeStamp);

            sportPoints = new ArrayList<StepPoint>();

            for (SportDatasTable unitData : sportData) {
                sportPointsCombine = getDaySportDatas(unitData, toDate);

                if ((null != sportPointsCombine) && (sportPointsCombine.size() > 0)) {
                    sportPoints.addAll(sportPointsCombine);
                }
            }

            // Index of the earliest point, passed on as yesterdayAllStep: a section whose start
            // index is at or below it is treated as continuing from the previous day.
            firstTime = sportPoints.get(0).getCurrentIdx();

            List<ThreePointsSection> threePointsSections = spliceThreePointsSection(sportPoints);
            List<List<ThreePointsSection>> threePointsCombine = combineThreePointsSection(threePointsSections);
            return getSportSections(threePointsCombine, sportDate, toDate, firstTime);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These clears run after the return value is built; sections hold their own arrays
            // made by toArray, so the result keeps its points.
            if (null != sportPointsCombine) {
                sportPointsCombine.clear();
            }
            if (null != sportPoints) {
                sportPoints.clear();
            }
        }
        return null;
    }

    /**
     * Expands one record into one StepPoint per entry of mSteps2. The unit and type lists are read
     * once per ten step entries, so they need at least ceil(n/10) entries or indexing throws.
     */
    private List<StepPoint> getDaySportDatas(SportDatasTable sportData, String toDate) {
        List<StepPoint> sportPoints = new ArrayList<StepPoint>();
        String sports[] = sportData.mSteps2.split(",");
        String sportType[] = sportData.mSportType.split(",");
        String calories[] = sportData.mCaloriesEx2.split(",");
        String distances[] = sportData.mStepsLength2.split(",");

        float calorie = 0;
        float distance = 0;

        // Day offset of this record from toDate, handed with i to getSportIndex to form each
        // point's index.
        int dayOfCaloriesIdx = Utils.getDetaDay(toDate, sportData.mTimeStamp);

        for (int i = 0; i < sports.length; i++) {
            // Calorie and distance units change every 10 points
            if (0 == i % 10) {
                // For i = 23 the units read at i = 20 from entry 2 are still in force, since 23 /
                // 10 and 20 / 10 are both 2.
                String reserveInfo = sportType[i / 10];
                calorie = Utils.getUnitCaloriesValue(calories[i / 10], reserveInfo);
                distance = Utils.getUnitValue(distances[i / 10], reserveInfo);
            }

            Integer currentStep = Utils.getIntegerValue(sports[i]);
            StepPoint stepData = new StepPoint();

            // Calories are steps times the unit value divided by 1000, while distance is not
            // scaled; 120 steps at a calorie unit of 50 give 6 calories.
            stepData.setCalorie(currentStep * calorie / 1000);
            stepData.setDistance(currentStep * distance);
            stepData.setStep(currentStep);
            stepData.setCurrentIdx(Utils.getSportIndex(i, dayOfCaloriesIdx));

            sportPoints.add(stepData);
        }

        return sportPoints;
    }

    /**
     * Groups consecutive points three at a time with summed step, calorie and distance, dropping a
     * trailing one or two points: 8 points give sections for points 0-2 and 3-5. Every section
     * therefore holds exactly three points, which filterAddThreePoints relies on when it reads
     * index 2.
     */
    private List<ThreePointsSection> spliceThreePointsSection(List<StepPoint> sportPoints) {
        List<ThreePointsSection> threePointsSections = new ArrayList<ThreePointsSection>();
        List<StepPoint> stepPoints = new ArrayList<StepPoint>();
        int step = 0;
        float calorie = 0;
        float distance = 0;

        for (int i = 0; i < sportPoints.size(); i++) {

            StepPoint tmpPoint = sportPoints.get(i);
            step += tmpPoint.getStep();
            calorie += tmpPoint.getCalorie();
            distance += tmpPoint.getDistance();
            stepPoints.add(sportPoints.get(i));

            if (0 == (i + 1) % 3) {
                ThreePointsSection section = new ThreePointsSection();
                section.setSourcePoints(stepPoints.toArray(new StepPoint[stepPoints.size()]));
                section.setStep(step);
                section.setCalorie(calorie);
                section.setDistance(distance);
                threePointsSections.add(section);

                stepPoints = new ArrayList<StepPoint>();
                step = 0;
                calorie = 0;
                distance = 0;
            }
        }

        return threePointsSections;
    }

    /**
     * Splits the sections into runs of consecutive sections with at least 30 steps; a quieter
     * section ends the current run and is itself discarded. For section steps 40, 50, 10, 35 the
     * runs are [40, 50], closed at the 10, and [35], closed at the end of the list.
     */
    private List<List<ThreePointsSection>> combineThreePointsSection(List<ThreePointsSection> threePointsSections) {

        List<List<ThreePointsSection>> threeSectionSemis = new ArrayList<List<ThreePointsSection>>();
        List<ThreePointsSection> threeSectionSemi = null;

        boolean isNeedInit = true;

        for (int i = 0; i < threePointsSections.size(); i++) {
            ThreePointsSection threeSection = threePointsSections.get(i);

            // A fresh list is started only after a run was flushed, so busy sections keep
            // accumulating into the same run.
            if (isNeedInit) {
                threeSectionSemi = new ArrayList<ThreePointsSection>();
            }

            if (threeSection.getStep() < 30) {
                if (threeSectionSemi.size() > 0) {
                    threeSectionSemis = filterAddThreePoints(threeSectionSemi, threeSectionSemis);
                    isNeedInit = true;
                }
                continue;
            }

            threeSectionSemi.add(threeSection);

            // The final section must close the open run here, since no later low section will.
            if (i == (threePointsSections.size() - 1)) {
                threeSectionSemis = filterAddThreePoints(threeSectionSemi, threeSectionSemis);
            } else {
                isNeedInit = false;
            }
        }

        return threeSectionSemis;
    }

    /**
     * Receives only non-empty runs from combineThreePointsSection; an empty run would make get(0)
     * throw.
     */
    private List<List<ThreePointsSection>> filterAddThreePoints(List<ThreePointsSection> aimSectionSemi,
        List<List<ThreePointsSection>> originThree) {
        if ((null == aimSectionSemi) || (null == originThree)) {
            return originThree;
        }
        StepPoint lastPoint = aimSectionSemi.get(aimSectionSemi.size() - 1).getSourcePoints()[2];
        StepPoint firstPoint = aimSectionSemi.get(0).getSourcePoints()[0];

        // Keeps the run only if it reaches into indices 0 to 1439: runs ending before 0 or
        // starting at 1440 or later are dropped.
        if ((lastPoint.getCurrentIdx() >= 0) && (firstPoint.getCurrentIdx() < 1440)) {
            originThree.add(aimSectionSemi);
        }

        return originThree;
    }

    /**
     * Builds one HealthSection per run, trimming start and end to the first and last point with at
     * least 10 steps. Both scans find such a point, because each section in a run has 30 or more
     * steps over three points, and three points under 10 sum to at most 27.
     */
    private List<HealthSection> getSportSections(List<List<ThreePointsSection>> threeSectionSemis, String sportDate,
        String toDate, int yesterdayAllStep) {
        List<HealthSection> units = new ArrayList<HealthSection>();

        for (List<ThreePointsSection> times : threeSectionSemis) {
            int total = 0;
            int startTime = 0;
            int endTime = 0;

            Float calorie = 0F;
            Float distance = 0F;

            for (ThreePointsSection time : times) {
                total += time.getStep();
                calorie += time.getCalorie();
                distance += time.getDistance();
            }

            HealthSection unit = new HealthSection();

            StepPoint[] points = times.get(times.size() - 1).getSourcePoints();

            // Starts from the run's full total and subtracts the trimmed low points at both ends;
            // calories and distance are not trimmed. If the last section's points are 25, 4, 3,
            // the end is the 25's index plus one and 7 steps are removed.
            int leavingEffect = total;

            for (int i = points.length - 1; i >= 0; i--) {
                if (null == points[i]) {
                    continue;
                }
                if (points[i].getStep() >= 10) {
                    endTime = points[i].getCurrentIdx();
                    // End time is exclusive: one past the last point with 10 or more steps.
                    unit.setEndTime(endTime + 1);
                    break;
                }

                leavingEffect -= points[i].getStep();
            }

            points = times.get(0).getSourcePoints();

            for (int i = 0; i < points.length; i++) {
                if (points[i].getStep() >= 10) {
                    unit.setStartTime(points[i].getCurrentIdx());
                    unit.setSportSteps(leavingEffect);
                    unit.setSportCalorie(calorie.intValue());
                    unit.setSportDistance(distance.intValue());

                    // A section starting at the first point may continue the stored section of the previous day
                    if (points[i].getCurrentIdx() <= yesterdayAllStep) {
                        // May recurse, since getStoreSportSection rebuilds that date through
                        // getSumSportSections, which can in turn look one more day back.
                        HealthSection preSection = getStoreSportSection(sportDate, unit.getEndTime());

                        if (null != preSection) {
                            // Offsets the stored start by whole days of 1440 indices: a day
                            // difference of 1 and a stored start of 1400 give 2840.
                            startTime = Utils.getDetaDay(toDate, sportDate) * 1440 + preSection.getStartTime();

                            unit.setSportSteps(leavingEffect + preSection.getSportSteps());
                            unit.setSportCalorie(calorie.intValue() + preSection.getSportCalorie());
                            unit.setSportDistance(distance.intValue() + preSection.getSportDistance());
                        }else{
                            // Without a qualifying stored section, the start becomes the earliest
                            // point index.
                            startTime = yesterdayAllStep;
                        }
                        unit.setStartTime(startTime);
                    }
                    break;
                }

                leavingEffect -= points[i].getStep();
            }

            // Uses the local values: startTime is 0 unless the previous-day branch set it, and
            // endTime is the index of the last point with 10 or more steps.
            unit.setTotalTimes(getTotalValidPoints(times, startTime, endTime));

            unit.setHealthType(1);
            // OrgSteps keeps the untrimmed run total, unlike SportSteps.
            unit.setOrgSteps(total);
            units.add(unit);
        }

        return units;
    }

    /**
     * Counts points with a positive step count whose index lies in the inclusive range, skipping
     * null sections, arrays and points.
     */
    private int getTotalValidPoints(List<ThreePointsSection> threePointsSections, int startTime, int endTime) {
        int validPoints = 0;

        for (ThreePointsSection threePointsSection : threePointsSections) {
            if ((null == threePointsSection) || (null == threePointsSection.getSourcePoints())) {
                continue;
            }

            StepPoint[] curPoints = threePointsSection.getSourcePoints();

            for (StepPoint curPoint : curPoints) {
                if ((null == curPoint) || (null == curPoint.getStep())) {
                    continue;
                }

                if ((curPoint.getCurrentIdx() >= startTime) && (curPoint.getCurrentIdx() <= endTime)
                    && (null != curPoint.getStep()) && (curPoint.getStep() > 0)) {
                    validPoints++;
                }
            }
        }

        return validPoints;
    }

    @Override
    public List<HealthSection> getDetailSportSections(List<SportDatasTable> sportData, String mStringCurrentDate) {
        // No detailed sections are produced; callers receive null.
        return null;
    }

    /**
     * Rebuilds the sections of the given date from storage and returns the last one if it is of
     * type 1 and ends after 1437. Otherwise, or when that date has no data or no sections, it
     * returns null.
     */
    private HealthSection getStoreSportSection(String toDate, Integer endTime) {
        HealthSection outSection = null;
        SportDatasTable mData = null;

        List<SportDatasTable> listData = new ArrayList<SportDatasTable>();

        mData = getSportDataTable(toDate);

        if (null != mData) {
            listData.add(getSportDataTable(toDate));

            // Passes the stored date as toDate, so that day's point indices are computed relative
            // to itself.
            List<HealthSection> outSet = getSumSportSections(listData, toDate);

            if ((null != outSet) && !outSet.isEmpty()) {
                outSection = outSet.get(outSet.size() - 1);
            } else {
                return outSection;
            }

            if ((outSection.getEndTime() <= 1437)
                || (outSection.getHealthType() != 1)) {
                outSection = null;
            }
        }

        return outSection;
    }

    /**
     * Looks up the stored record for the current user and the given date through a new DAO on each
     * call.
     */
    private com.huawei.bone.provider.SportDatasTable getSportDataTable(String startDate) {
        String user = BOneUtil.getUserID(mContext);
        SportDatasTableDao sportDatasDao = new SportDatasTableDao(mContext);
        return sportDatasDao.query(user, startDate);
    }
}
