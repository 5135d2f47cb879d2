/*
 * A TextView subtype with nothing added; the title bar binding looks it up under mute_toggle.
 */
package com.zendevia.player.common.widget.mute

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MuteToggleView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
