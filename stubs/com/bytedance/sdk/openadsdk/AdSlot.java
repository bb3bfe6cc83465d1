/* Stand-in for Pangle's ad request: the ad service is not rebuilt. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    String rewardName;
    int rewardAmount;
    String userId;
    int orientation;

    @Override
    public String toString() {
        return codeId + " orientation=" + orientation + " user=" + userId;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        /**
         * Ignores its argument, as setImageAcceptedSize does; Pangle's builder keeps both in the
         * slot.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            mSlot.userId = userId;
            return this;
        }

        /** 1 portrait, 2 landscape. */
        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
