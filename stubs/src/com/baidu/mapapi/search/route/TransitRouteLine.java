// Stand-in for Baidu's transit route line and its steps: holds what the route stand-in gives it.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteLine {
    private final List<TransitStep> steps;
    private final int distance;
    private final int duration;

    TransitRouteLine(List<TransitStep> steps, int distance, int duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public static class TransitStep {
        private final String instructions;
        private final TransitRouteStepType stepType;

        TransitStep(String instructions, TransitRouteStepType stepType) {
            this.instructions = instructions;
            this.stepType = stepType;
        }

        public String getInstructions() {
            return instructions;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        // The SDK's own spelling of the walking step.
        public enum TransitRouteStepType {
            WAKLING
        }
    }
}
