/*
 * A TextView subtype with nothing added; BasePlayerFragment sets its text to the video title.
 */
package com.zendevia.player.common.widget.title

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class TitleView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
