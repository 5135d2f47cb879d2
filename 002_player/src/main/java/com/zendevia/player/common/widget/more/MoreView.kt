/*
 * A TextView subtype with nothing added; the title bar binding looks it up under the more id.
 */
package com.zendevia.player.common.widget.more

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MoreView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
