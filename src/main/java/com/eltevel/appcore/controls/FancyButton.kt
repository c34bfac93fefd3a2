/*
 * A compound control that shows an image and a text taken from XML attributes, and swaps both to
 * their selected variants when its selected state changes. The constructor inflates one of two
 * layouts according to the side attribute. It keeps the normal and selected drawables and texts,
 * and shows the normal pair. setSelected then switches between the stored pairs.
 */
package com.eltevel.appcore.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.eltevel.appcore.R
import com.obsavo.android.hide

class FancyButton : LinearLayout {
    private lateinit var imageView: ImageView
    private lateinit var textView: TextView
    private val image : Drawable?
    private val selectedImage : Drawable?
    private val defaultText : String?
    private val selectedText : String?
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FancyButton, 0, 0)
        // Side 0 picks the left layout. Any other value, including the default 1, picks the
        // standard layout.
        val side = a.getInt(R.styleable.FancyButton_fancy_side, 1)
        val layoutId = when(side) {
            0 -> R.layout.fancy_button_left
            else -> R.layout.fancy_button
        }
        val view = View.inflate(context, layoutId, this)
        gravity = Gravity.CENTER_VERTICAL
        imageView = view.findViewById(R.id.fancy_image)
        textView = view.findViewById(R.id.fancy_text)
        image = a.getDrawable(R.styleable.FancyButton_fancy_img)
        selectedImage = a.getDrawable(R.styleable.FancyButton_fancy_selected_img)
        imageView.setImageDrawable(a.getDrawable(R.styleable.FancyButton_fancy_img))
        defaultText = a.getString(R.styleable.FancyButton_fancy_text)
        // Without a selected text, selecting the button keeps the normal text.
        selectedText = a.getString(R.styleable.FancyButton_fancy_selected_text) ?: defaultText
        val text = a.getString(R.styleable.FancyButton_fancy_text)
        // A missing text hides the text view here. setSelected later sets texts on it but never
        // shows it again.
        if (text.isNullOrEmpty()) {
            textView.hide()
        } else {
            textView.text = text
        }
        a.recycle()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        when(selected) {
            true -> {
                // A missing selected drawable is null here, so selecting the button clears the
                // image.
                imageView.setImageDrawable(selectedImage)
                textView.text = selectedText
            }
            else -> {
                imageView.setImageDrawable(image)
                textView.text = defaultText
            }
        }
    }
}
