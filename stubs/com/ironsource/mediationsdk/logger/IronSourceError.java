// Stand-in for the IronSource SDK, which no registry here serves; not part of the plug-in.
package com.ironsource.mediationsdk.logger;

/**
 * Has no error code, unlike IronSource's error.
 */
public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
