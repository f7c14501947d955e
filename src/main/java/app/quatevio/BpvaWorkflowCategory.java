/*
 * Defines the product category for BP-VA for Workflowmatic, giving its frame icon, a blue color
 * pair and white text drawn over those colors.
 */
package app.quatevio;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

public class BpvaWorkflowCategory extends ProductCategory {
	public BpvaWorkflowCategory() {
		super("BP-VA for Workflowmatic", "20140108",
				"// TODO Description of BP-VA for Workflowmatic + Color design of this category",
				IconLoader.getInstance().getIcon("icon/BPVAWFMSuite_frame.png"), new Color(30, 115, 187), new Color(47, 181, 229));
	}

	@Override
	public Color getTextColor() {
		return Color.WHITE;
	}
}
