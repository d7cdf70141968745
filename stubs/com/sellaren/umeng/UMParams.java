// Stand-in for the analytics library (Umeng wrapper, outside code): its set-up parameters.
package com.sellaren.umeng;

public class UMParams {
    public boolean debug;
    public String appKey, channel, secret, resourcePackageName;

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final UMParams p = new UMParams();
        public Builder isDebug(boolean v) { p.debug = v; return this; }
        public Builder setAppKey(String v) { p.appKey = v; return this; }
        public Builder setChannel(String v) { p.channel = v; return this; }
        public Builder setSecret(String v) { p.secret = v; return this; }
        public Builder setResourcePackageName(String v) { p.resourcePackageName = v; return this; }
        public UMParams build() { return p; }
    }
}
