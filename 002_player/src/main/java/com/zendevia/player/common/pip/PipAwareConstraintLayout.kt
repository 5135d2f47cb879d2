/*
 * A ConstraintLayout subtype with no behaviour of its own; BasePlayerFragment requires each page
 * to expose one.
 */
package com.zendevia.player.common.pip

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class PipAwareConstraintLayout(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs)
