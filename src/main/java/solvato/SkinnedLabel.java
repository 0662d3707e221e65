/*
 * Transparent, non-focusable, draggable label whose position, size, colours and font come from a
 * skin element chosen by name and id. The name and id are stored so that updateUI can apply the
 * skin again after a look-and-feel change.
 */
package solvato;

import com.solvato.main.view.SkinManager;
import com.solvato.main.view.SkinRepository;
import com.solvato.util.MouseDragHandler;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public final class SkinnedLabel extends HeaderLabel
{
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private SkinRepository skin = SkinRepository.getInstance();
	private String skinName;
	private String skinId;

	public SkinnedLabel()
	{
		super();
		MouseDragHandler mdh = new MouseDragHandler(this);
		addMouseListener(mdh);
		addMouseMotionListener(mdh);
		setOpaque(false);
		setFocusable(false);
	}

	public final void loadSkin(String skinName, String skinId)
	{
		this.skinName = skinName;
		this.skinId = skinId;

		if (skin == null)
		{
			logger.warning("No skin loaded!");
			return;
		}

		try
		{

			Element skinRoot = skin.getSkinElement(skinName, skinId);

			// If the skin has no such element, the label is hidden instead of failing.
			if (skinRoot == null)
			{
				this.setVisible(false);
				return;
			}
			else
				this.setVisible(true);

			Element elem = skinRoot.getChild("settings");

			String ext = "";

			int xpos = elem.getAttribute("x" + ext).getIntValue();
			int ypos = elem.getAttribute("y" + ext).getIntValue();
			this.setLocation(xpos, ypos);
			int width = elem.getAttribute("width").getIntValue();
			int height = elem.getAttribute("height").getIntValue();
			this.setSize(width, height);

			String color = elem.getAttributeValue("color");

			if (color != null)
			{
				// Color.decode takes strings such as "#FF0000" or "0xFF0000".
				Color c = Color.decode(color);
				this.setForeground(c);
			}

			String bgColor = elem.getAttributeValue("bgcolor");

			if (bgColor != null)
			{
				Color c = Color.decode(bgColor);

				this.setBackground(c);
			}

			Attribute fontSize = elem.getAttribute("fontsize");

			if (fontSize != null)
			{
				float fs = fontSize.getFloatValue();
				// The font size is applied to a font derived from the skin manager's shared font.
				setFont(SkinManager.getInstance().font.deriveFont(fs));
			}

		}
		catch (DataConversionException e2)
		{
			// A non-numeric attribute stops loading here; settings applied before it stay in
			// effect.
			logger.log(Level.WARNING, "Skin is corrupt! " + skinName + "-" + skinId + " -> ", e2);
		}
	}

	@Override
	public final void updateUI()
	{
		super.updateUI();

		// If a superclass constructor calls updateUI, this class's field initializers have not run
		// yet and skin is still null, so the guard skips loading then.
		if (skin != null)
			loadSkin(skinName, skinId);
	}

}
