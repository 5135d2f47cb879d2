/*
 * Supplies a log writer whose only behaviour of its own is the fixed tag "Ads". Every logging
 * call, in both the lazy message-provider form and the plain-string form, goes straight to the
 * matching DefaultLogWriter.DefaultImpls method. Each call passes this instance in as the writer,
 * so the shared code acts for this writer and can reach its tag. The class keeps no fields, so it
 * needs no setup and no particular call order.
 */
package com.zendevia.ads.internal.log;

import com.zendevia.logger.DefaultLogWriter;
import com.zendevia.logger.LogTarget;

import kotlin.jvm.functions.Function0;

public final class AdsLogWriter implements DefaultLogWriter {

    /**
     * Returns the same constant on every call, and with no state in the class, any two instances
     * behave the same.
     */
    @Override // com.zendevia.logger.DefaultLogWriter
    public final String getTag() {
        return "Ads";
    }

    /**
     * The Function0 is passed on without being invoked, so whether and when the message is built
     * is left to the shared implementation.
     */
    @Override
    public final void d(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.d(this, target, e, messageProvider);
    }

    /**
     * Here the caller has already built the message, and target and throwable pass through
     * unchanged.
     */
    @Override
    public final void d(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.d(this, message, target, e);
    }

    @Override
    public final void e(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.e(this, target, e, messageProvider);
    }

    @Override
    public final void e(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.e(this, message, target, e);
    }

    @Override
    public final void i(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.i(this, target, e, messageProvider);
    }

    @Override
    public final void i(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.i(this, message, target, e);
    }

    @Override
    public final void v(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.v(this, target, e, messageProvider);
    }

    @Override
    public final void v(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.v(this, message, target, e);
    }

    @Override
    public final void w(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.w(this, target, e, messageProvider);
    }

    @Override
    public final void w(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.w(this, message, target, e);
    }

    @Override
    public final void wtf(LogTarget target, Throwable e, Function0 messageProvider) {
        DefaultLogWriter.DefaultImpls.wtf(this, target, e, messageProvider);
    }

    @Override
    public final void wtf(String message, LogTarget target, Throwable e) {
        DefaultLogWriter.DefaultImpls.wtf(this, message, target, e);
    }
}
