/*
 * Radio button that loads its label typeface from font files in the app's assets folder. During
 * construction, attribute 0 of StyleableAttrs.attrIds, when present, becomes fontName and the file
 * fonts/<fontName>.ttf is used. When it is absent, a bundled bold or regular asset is picked to
 * fit the style the base class already applied. fontName is the state that setTextAppearance and
 * setTextSize check to repeat the right path after the base class changes text settings.
 * setFontStyle applies another bundled asset pair by style code and does not change fontName.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Text;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatRadioButton;

public class AppRadioButton extends AppCompatRadioButton {

	// Style codes read from attribute 0 and accepted by setFontStyle
	public static int defaultStyle = 0;
	public static int boldStyle = 1;
	public static int regularStyle = 2;
	public static int boldItalicStyle = 3;

	/**
	 * Null keeps the view on the style-matched bundled font; a base name switches every re-apply
	 * to fonts/<fontName>.ttf.
	 */
	private String fontName = null;
	/**
	 * An exception anywhere in the block, such as a font asset that fails to load, is caught and
	 * replaced by the style-matched fallback with a null TypedArray.
	 */
	public AppRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					StyleableAttrs.attrIds);
			// A value like Label is used as the file base name, so fonts/Label.ttf is loaded.
			if (a.getString(0) != null) {
				this.fontName = a.getString(0);
				applyCustomFont(context, a);
			} else {
				applyStyleFont(context, a);
			}
		} catch (Exception e) {
			applyStyleFont(context, null);

		}
	}
	/**
	 * Takes the view's current style and reapplies it on a bundled face: the bold asset for bold
	 * and bold-italic, the regular asset for italic and all other styles. If no typeface is set
	 * yet, regular NORMAL is used. The TypedArray is not consulted.
	 */
	private void applyStyleFont(Context context, TypedArray a) {

		if (getTypeface() != null) {
			int style = this.getTypeface().getStyle();
			Log.d("test", "typeface "+this.getTypeface().getStyle()+", "+style);
			if (style == Typeface.BOLD_ITALIC) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sukhumvittadmai_Bold.ttf"), Typeface.BOLD_ITALIC);
			} else if (style == Typeface.BOLD) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sukhumvittadmai_Bold.ttf"), Typeface.BOLD);
			}else if (style == Typeface.ITALIC) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sukhumvittadmai_Regular.ttf"), Typeface.ITALIC);

			} else {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sukhumvittadmai_Regular.ttf"), Typeface.NORMAL);


			}

		} else {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sukhumvittadmai_Regular.ttf"), Typeface.NORMAL);

		}
	}
	/**
	 * When a TypedArray is given, attribute 0 is read as an integer style code; text there makes
	 * getInteger throw, the catch leaves defaultStyle, and the file is set NORMAL. A value read as
	 * 2 would give ITALIC. With a null TypedArray the style is always NORMAL.
	 */
	private void applyCustomFont(Context context, TypedArray a) {
		if (a != null) {
			int fontStyle = AppRadioButton.this.defaultStyle;
			try {
				fontStyle = a.getInteger(0, AppRadioButton.this.defaultStyle);
			} catch (UnsupportedOperationException e) {
				// Attribute 0 holds a font file name rather than a style code.
			}
			if (fontStyle == AppRadioButton.this.boldItalicStyle) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"
						+ AppRadioButton.this.fontName + ".ttf"), Typeface.BOLD_ITALIC);
			} else if (fontStyle == AppRadioButton.this.boldStyle) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"
						+ AppRadioButton.this.fontName + ".ttf"), Typeface.BOLD);
			} else if (fontStyle == AppRadioButton.this.regularStyle) {
				setTypeface(Typeface.createFromAsset(context.getAssets(),
						"fonts/" + AppRadioButton.this.fontName + ".ttf"), Typeface.ITALIC);
			} else {
				setTypeface(Typeface.createFromAsset(context.getAssets(),
						"fonts/" + AppRadioButton.this.fontName + ".ttf"), Typeface.NORMAL);
			}
		} else {
			setTypeface(Typeface.createFromAsset(context.getAssets(),
					"fonts/" + AppRadioButton.this.fontName + ".ttf"), Typeface.NORMAL);
		}
	}

	/**
	 * Points later re-applies at fonts/<name>.ttf and applies that file immediately in NORMAL
	 * style.
	 */
	public void setFontName(String name) {
		this.fontName = name;
		applyCustomFont(getContext(), null);
	}
	/**
	 * Code 3 selects bold BOLD_ITALIC, 1 bold BOLD, 2 regular ITALIC, other values regular NORMAL,
	 * from assets that applyStyleFont does not use. A later setTextSize or setTextAppearance
	 * replaces the face because fontName is not changed here.
	 */
	public void setFontStyle(int type) {
		Typeface typeface;
		int style;
		if (type == boldItalicStyle) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ThaiSansNeue-Bold.ttf");
			style = Typeface.BOLD_ITALIC;
		} else if (type == boldStyle) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ThaiSansNeue-Bold.ttf");
			style = Typeface.BOLD;

		} else if (type == regularStyle) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ThaiSansNeue-Regular.ttf");
			style =  Typeface.ITALIC;
		} else {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ThaiSansNeue-Regular.ttf");
			style = Typeface.NORMAL;
		}
		setTypeface(typeface, style);
	}
	/**
	 * The base call may swap the typeface, so the custom or style-matched font is restored after
	 * it.
	 */
	@Override
	public void setTextAppearance(int resid) {
		super.setTextAppearance(resid);
		if (this.fontName == null) {
			applyStyleFont(getContext(), null);
		} else {
			applyCustomFont(getContext(), null);
		}
	}

	/**
	 * Works like the overload above; getContext() is used for the re-apply rather than the passed
	 * context.
	 */
	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		if (this.fontName == null) {
			applyStyleFont(getContext(), null);
		} else {
			applyCustomFont(getContext(), null);
		}
	}

	/**
	 * After each resize the font is set again; the custom-name path always resets to NORMAL.
	 */
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (this.fontName == null) {
			applyStyleFont(getContext(), null);
		} else {
			applyCustomFont(getContext(), null);
		}
	}
}
