/* Stand-in for the Facebook Audience Network SDK (an ad service no registry here serves): ads never load. */
package com.facebook.ads;

public class AdError {
    /**
     * Code 1 here, while the SDK reports no fill as code 1001.
     */
    static final AdError NO_AD = new AdError(1, "No ad: this build has no ad service");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
