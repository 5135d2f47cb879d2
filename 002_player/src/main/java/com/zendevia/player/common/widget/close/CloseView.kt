/*
 * A TextView subtype with nothing added; the title bar binding looks it up under the close id.
 */
package com.zendevia.player.common.widget.close

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class CloseView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
