/*
 * Declares a remote-package interface with no methods, fields or constants.
 */
package com.zendevia.ads.internal.remote;

public interface RemoteContract {
}
