/*
 * Holds a stats request body whose fields Gson writes under the names given in SerializedName, so
 * "os" is written as "OS". Instances are filled through the Builder: each setter returns the
 * builder for chaining, and build copies every field across once. Fields that are never set stay
 * null.
 */
package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatsPayload {

    @SerializedName("eventId") private String eventId;
    @SerializedName("clientID") private String clientId;
    @SerializedName("accountId") private String accountId;
    @SerializedName("OS") private String os;
    @SerializedName("deviceType") private String deviceType;
    @SerializedName("metrics") private List<ReportItem> metrics;

    /**
     * Package-private, so code outside this package must create instances through Builder.build.
     */
    StatsPayload(Builder builder) {
        eventId = builder.eventId;
        clientId = builder.clientId;
        accountId = builder.accountId;
        os = builder.os;
        deviceType = builder.deviceType;
        metrics = builder.metrics;
    }

    public static final class Builder {

        private String accountId;
        private String clientId;
        private String deviceType;
        private String eventId;
        private String os;
        private List<ReportItem> metrics;

        public Builder setAccountId(String val) {
            accountId = val;
            return this;
        }

        public Builder setClientId(String val) {
            clientId = val;
            return this;
        }

        public Builder setDeviceType(String val) {
            deviceType = val;
            return this;
        }

        public Builder setEventId(String val) {
            eventId = val;
            return this;
        }

        public Builder setOs(String val) {
            os = val;
            return this;
        }

        /**
         * The list is kept by reference, so later changes to it show up in any payload built from
         * it.
         */
        public Builder setMetrics(List<ReportItem> metrics) {
            this.metrics = metrics;
            return this;
        }

        /**
         * Each call makes a new payload from the current values, so one builder can produce
         * several payloads.
         */
        public StatsPayload build() {
            return new StatsPayload(this);
        }
    }
}
