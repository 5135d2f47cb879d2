package com.zendevia.common.video

/**
 * A poster of an ad video, as the ad-videos answer lists them; no field of it is read.
 */
class VideoPoster
