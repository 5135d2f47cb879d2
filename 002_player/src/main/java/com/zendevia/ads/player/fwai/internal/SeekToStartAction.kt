package com.zendevia.ads.player.fwai.internal

/**
 * Command to move the player back to the start of the ad.
 */
internal class SeekToStartAction : CtaEvent
