package themeeditor.framework.view.components;

import java.util.Comparator;

/**
 * Classe utilitária para comparação de strings 
 * 
 */
class StringComparator implements Comparator {
    
	/**
	 * Compara as string a e b. Caso a < b retorna um valor negativo, caso
	 * a > b retorna um valor positivo, caso a = b retorna 0
	 * @param a
	 * @param b
	 * @return resultado da comparação
	 */
	public int compare(Object a, Object b) {
		// Natural, case-sensitive order; a null or non-String argument throws.
		return ((String) a).compareTo((String) b);
	}
}
