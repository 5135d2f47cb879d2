package com.zendevia.common

/**
 * How a video is fitted into its view: whole inside it, or filling it and cropped.
 */
enum class ResizeMode { FIT, FILL }
