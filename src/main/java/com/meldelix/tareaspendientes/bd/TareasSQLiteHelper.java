package com.meldelix.tareaspendientes.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the "tareasBD" database. Raising VERSION_BD makes onUpgrade run on existing installs.
 */
public class TareasSQLiteHelper extends SQLiteOpenHelper {
	
	// Nombre de la base de datos
	private static final String NOMBRE_BD = "tareasBD";

	// Version de la base de datos
	private static int VERSION_BD = 1; 

	// Sentencia SQL para la creación de la tabla Tareas
	private static final String CREAR_TABLA_TAREAS = "create table "
			+ "Tareas (_id integer primary key autoincrement, "
			+ "titulo text not null, " + "descripcion text not null, "
			+ "fecha text not null, " + "prioridad int not null, " + "terminado int not null" + ");";
	
	// Sentencia SQL para el borrado de la tabla Tareas
	private static final String BORRAR_TABLA_TAREAS = "DROP TABLE IF EXISTS Tareas";

	public TareasSQLiteHelper(Context context) {
		// Constructor 
		super(context, NOMBRE_BD, null, VERSION_BD);
	}

	
	/**
	 * Runs only when the database file does not exist yet. The schema rejects null in every
	 * column.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Se ejecuta la sentencia SQL para crear las Tareas al crear la base de datos
		db.execSQL(CREAR_TABLA_TAREAS);
	}

	/**
	 * Drops and recreates the table, so every stored task is lost on any version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Se ejecuta la sentencia SQL para borrar la tabla actual con sus datos
		db.execSQL(BORRAR_TABLA_TAREAS);

		// Se vuelve a crear las Tareas con la nueva estructura 
		onCreate(db);

		// Actualiza la versión de la base de datos
		VERSION_BD = newVersion;
	}

}
