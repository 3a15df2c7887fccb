package themeeditor.components.svg.contrast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.jdom.Element;

import themeeditor.components.contrastchecker.W3CHeuristic;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGManager;

public class AnalyzeData {
	
	/**
	 * Returns the mean conflict score over every pixel paired with its right and its lower
	 * neighbour. As a side effect it adds or updates one entry per element pair in
	 * elementsContrast.
	 */
	public static double check(ElementSVG svg, Vector elementsContrast) {
		double analyzesFailure = 0;
		double totalAnalyzes = 0;
		
		//ordenar os elementos de acordo com o "id" para penalizar o
		//elemento que esta posicionado em cima de outro elemento (id maior).
		Vector elementsSorted = new Vector();
		Vector elements = SVGManager.getElements(svg);
		// An element's rank is its position in the getElements list. indexId compares these
		// positions, not the id text.
		for(int i=0; i < elements.size(); i++) {
			Element element = (Element)elements.get(i);
			elementsSorted.add(element.getAttribute("id").getValue());
		}
		
		BufferedImage img = (BufferedImage)svg.getImage();
		// Both loops stop one short of the last row and column, so x+1 and y+1 stay inside the
		// image. For example, a 3x3 image has 4 positions and gives 8 analyses.
		for(int y=0; y < img.getHeight()-1; y++) {
			for(int x=0; x < img.getWidth()-1; x++) {
				analyzesFailure += analyze(x,y,1,  0, img, svg, elementsContrast, elementsSorted);  //horizontal
				analyzesFailure += analyze(x,y,0,  1, img, svg, elementsContrast, elementsSorted);  //vertical
				
				totalAnalyzes += 2;
			}
		}
		
		// Skipped pairs add 0 but still count in the total. An image only 1 pixel wide or high
		// gives 0.0/0.0, which is NaN.
		return analyzesFailure/totalAnalyzes;
	}

	private static double analyze(int x, int y, int dx, int dy, BufferedImage img, ElementSVG svg, Vector elementsContrast, Vector elementsSorted) {
		int xb,yb;
		
		xb = x + dx; 
		yb = y + dy; 

		Element eBackground = svg.getElementXY(x,y);
		Element eForeground = svg.getElementXY(xb,yb);
		
		//pixels com elementos nulos s˛ar˘o desconsiderados (fundo transparente)...
		if(eBackground == null || eForeground == null || eBackground == eForeground) {
			return 0;
		}
		
		Color backgroundColor = new Color(img.getRGB(x,y));
		Color foregroundColor = new Color(img.getRGB(xb,yb));
		
		//ordenar elementos (o maior id que vem sobre oos demais)...
		Element eMax;
		Element eMin;
		Color colorMax;
		Color colorMin;
		// The element later in the list is treated as the one on top. Equal ranks fall to the else
		// branch.
		if(indexId(eBackground, elementsSorted) > indexId(eForeground, elementsSorted)) {
			eMax = eBackground;
			eMin = eForeground;
			colorMax = backgroundColor;
			colorMin = foregroundColor;
		}
		else {
			eMax = eForeground;
			eMin = eBackground;
			colorMax = foregroundColor;
			colorMin = backgroundColor;
		}
		
		//Se os elementos nЙo se sobrepůem, nЙo hб falha no layout.
		if(svg.isOverlapping(eMin, eMax) == false) 
			return 0;
		
		double scoreConflict = W3CHeuristic.getConflictScore(colorMax, colorMin);
		
		//montar relacao de analyzes
		String maxIdName = eMax.getAttribute("id").getValue(); 
		String minIdName = eMin.getAttribute("id").getValue(); 
		ElementContrastInfo eContrast = new ElementContrastInfo(maxIdName, minIdName);

		// indexOf uses ElementContrastInfo.equals, which ignores order, so a pair shares one entry
		// whichever element is on top.
		int index = elementsContrast.indexOf(eContrast);
		if(index < 0) {
			elementsContrast.add(eContrast);
		}
		else {
			eContrast = (ElementContrastInfo)elementsContrast.get(index);
		}
		

		//acumular analyze...
		eContrast.addAnalyze (scoreConflict);
		
		return scoreConflict;
	}
	
	private static int indexId(Element e, Vector elementsSorted) {
		return elementsSorted.indexOf(e.getAttribute("id").getValue());
	}	
}
