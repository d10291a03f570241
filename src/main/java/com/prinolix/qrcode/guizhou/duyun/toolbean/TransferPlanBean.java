/*
 * Carries one transit plan as a Serializable object: start and end text, total distance and
 * duration, and an ordered list of steps. The nested StepBean is also Serializable, so the whole
 * plan, list included, can go through Java serialization.
 */
package com.prinolix.qrcode.guizhou.duyun.toolbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公交换乘方案：起终点文字、距离（米）、时长（秒）及各步骤
 */
public class TransferPlanBean implements Serializable {
    private String curentPosition;
    private String targetPosition;
    /**
     * Both ints default to 0 when never set, so a 0 cannot tell "not filled" from a real zero.
     */
    private int distance;
    private int duration;
    /**
     * The getter hands out this same list, not a copy, and the field stays null until setStepBeans
     * runs.
     */
    private ArrayList<StepBean> stepBeans;

    public String getCurentPosition() {
        return curentPosition;
    }

    public void setCurentPosition(String curentPosition) {
        this.curentPosition = curentPosition;
    }

    public String getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(String targetPosition) {
        this.targetPosition = targetPosition;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ArrayList<StepBean> getStepBeans() {
        return stepBeans;
    }

    public void setStepBeans(ArrayList<StepBean> stepBeans) {
        this.stepBeans = stepBeans;
    }

    /**
     * 一个步骤：说明文字与类型名（BUSLINE、SUBWAY 或步行）
     */
    public static class StepBean implements Serializable {
        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
