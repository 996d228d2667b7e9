package Dorvero.WebTabSet;

/** Web tab set border styles, such as solid 
 * 
 * */
public enum BorderStyle {
	/** Not set */
	NotSet,

	/** None */
	None,

	/** Dotted */
	Dotted,

	/** Dashed */
	Dashed,

	/** Solid */
	Solid,

	/** Double */
	Double,

	/** Groove */
	Groove,

	/** Ridge */
	Ridge,

	/** Inset */
	Inset,

	/** Outset */
	Outset
}
