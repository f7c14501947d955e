/*
 * A list entry pairing two colors with a display label and a caller-supplied value object.
 * ListColorRenderer paints the two colors as a gradient and shows the label.
 */
package app.colorchooser;

import java.awt.Color;

	public class ColorEntry {
		
		public Color getPrimaryColor() {
			return primaryColor;
		}
		
		public Color getSecondaryColor() {
			return secondaryColor;
		}
		
		private Color primaryColor, secondaryColor;
        private String label;
        private Object value;
        
        public String getLabel() {
			return label;
		}
		
		public void setLabel(String label) {
			this.label = label;
		}
		
		/**
		 * Replaces both colors together; the value has no setter and stays as constructed.
		 */
		public void setColors(Color primaryColor, Color secondaryColor) {
			this.primaryColor = primaryColor;
			this.secondaryColor = secondaryColor;
		}
        
		public Object getValue() {
			return value;
		}
        
		public ColorEntry(Color primaryColor, Color secondaryColor, String label, Object value) {
			this.primaryColor = primaryColor;
			this.secondaryColor = secondaryColor;
			this.label = label;
			this.value = value;
		}
		
	}
