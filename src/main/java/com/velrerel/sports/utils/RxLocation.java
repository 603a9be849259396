/*
 * Builds a reusable location request. The Builder fills one AMapLocationClientOption, and build()
 * hands that same object to RxLocation. locate() then turns it into a cold Observable. Each
 * subscription creates its own client, registers the listener and the cleanup, and then starts the
 * client.
 */
package com.velrerel.sports.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import io.reactivex.Observable;

/**
 * Rx wrapper over AMap's location client. The builder options map onto AMapLocationClientOption
 * (timeout is the client's timeout for a fix). With onceLocation or onceLocationLatest, locate()
 * emits one fix and completes, or fails when the client reports an error (no permission, no
 * provider, no fix within the timeout). Otherwise it emits every result, errors included (check
 * errorCode), until disposed. Disposing stops and destroys the client.
 */
public class RxLocation {

    private final Context context;
    /**
     * Shared with the Builder that made it, so builder calls made after build() still change this
     * option and affect later locate() subscriptions.
     */
    private final AMapLocationClientOption option;

    private RxLocation(Context context, AMapLocationClientOption option) {
        this.context = context;
        this.option = option;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Observable<AMapLocation> locate() {
        return Observable.create(emitter -> {
            // Read at subscription time, so the mode follows the option as it is then.
            boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
            AMapLocationClient client = new AMapLocationClient(context);
            client.setLocationOption(option);
            client.setLocationListener(location -> {
                if (!once) {
                    emitter.onNext(location);
                } else if (location.getErrorCode() == 0) {
                    emitter.onNext(location);
                    // onComplete disposes the emitter, which runs the cancellable, so the client
                    // is stopped and destroyed right after the single fix. An error does the same.
                    emitter.onComplete();
                } else {
                    // Uses tryOnError rather than onError, so an error arriving after disposal is
                    // dropped instead of reaching the global RxJava error handler.
                    emitter.tryOnError(new Exception(
                            "location error " + location.getErrorCode() + ": " + location.getErrorInfo()));
                }
            });
            // Set before startLocation, so a callback that completes at once still finds the
            // cleanup registered.
            emitter.setCancellable(() -> {
                client.stopLocation();
                client.onDestroy();
            });
            client.startLocation();
        });
    }

    public static class Builder {
        private final Context context;
        /**
         * Created once per builder and changed by each setter; every setter returns this for
         * chaining.
         */
        private final AMapLocationClientOption option = new AMapLocationClientOption();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder mode(AMapLocationClientOption.AMapLocationMode mode) {
            option.setLocationMode(mode);
            return this;
        }

        public Builder cache(boolean cache) {
            option.setLocationCacheEnable(cache);
            return this;
        }

        public Builder onceLocationLatest(boolean onceLocationLatest) {
            option.setOnceLocationLatest(onceLocationLatest);
            return this;
        }

        public Builder onceLocation(boolean onceLocation) {
            option.setOnceLocation(onceLocation);
            return this;
        }

        public Builder needAddress(boolean needAddress) {
            option.setNeedAddress(needAddress);
            return this;
        }

        public Builder mockEnable(boolean mockEnable) {
            option.setMockEnable(mockEnable);
            return this;
        }

        public Builder wifiScan(boolean wifiScan) {
            option.setWifiScan(wifiScan);
            return this;
        }

        /**
         * The value is in milliseconds and is passed to setHttpTimeOut.
         */
        public Builder timeout(long millis) {
            option.setHttpTimeOut(millis);
            return this;
        }

        /**
         * The value is in milliseconds, passed to setInterval.
         */
        public Builder interval(long millis) {
            option.setInterval(millis);
            return this;
        }

        /**
         * The option is not copied, so several build() calls return instances that share it.
         */
        public RxLocation build() {
            return new RxLocation(context, option);
        }
    }
}
