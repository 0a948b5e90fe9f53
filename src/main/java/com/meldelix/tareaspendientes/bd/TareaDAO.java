package com.meldelix.tareaspendientes.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the Tareas table. AbrirBD must run before any other call, because db is null until
 * then.
 */
public class TareaDAO {

	// Base de datos donde se accede
	private SQLiteDatabase db;
	
	// Interfaz para manejar la base de datos
	TareasSQLiteHelper dbHelper;

	// Constructor, se pasa un Context para poder acceder
	public TareaDAO(Context context) {
		dbHelper = new TareasSQLiteHelper(context);
	}

	// Acceder a la base de datos
	public void AbrirBD() {
		// On first use this creates the database and runs onCreate to build the table.
		db = dbHelper.getWritableDatabase();
	}

	// Cerrar la base de datos
	public void cerrarBD() {
		// Throws NullPointerException if AbrirBD was never called.
		db.close();
	}

	/**
	 * Guardar una tarea en la base de datos
	 * 
	 * @param tarea
	 *            - Nueva tarea, sin id
	 */
	public void guardarTarea(Tarea tarea) {
		
		// Insertar los valores de los atributos de la nueva tarea en contenidoTarea
		ContentValues contenidoTarea = new ContentValues();
		// No _id is put, so autoincrement assigns it. Every column is not null, so a null title,
		// description or date makes insert return -1 instead of adding a row.
		contenidoTarea.put("titulo", tarea.getTitulo());
		contenidoTarea.put("descripcion", tarea.getDescripcion());
		contenidoTarea.put("fecha", tarea.getFecha());
		// The priority arrives as text. The int column's integer affinity stores "2" as the number
		// 2.
		contenidoTarea.put("prioridad", tarea.getPrioridad());
		contenidoTarea.put("terminado", tarea.getTerminado());

		// Insertar en la base de datos
		db.insert("Tareas", null, contenidoTarea);
	}

	/**
	 * Borrar una tarea de la base de datos
	 * 
	 * @param tarea
	 *            - Tarea a borrar, con id
	 */
	public void borrarTarea(Tarea tarea) {
		
		// Elimina la tarea con el id correspondiente
		db.execSQL("Delete from Tareas where _id = " + tarea.getId());
	}

	/**
	 * Modificar una tarea de la base de datos
	 * 
	 * @param tarea
	 *            - Tarea a modificar con los nuevos datos, con id
	 */
	public void modificarTarea(Tarea tarea) {
		
		// Insertar los valores de los atributos de la tarea en valoresNuevos
		ContentValues valoresNuevos = new ContentValues();
		// Every column is rewritten, so the task passed in must carry all current values, not just
		// the changed one. A task without id produces "_id = null", which matches no row.
		valoresNuevos.put("titulo", tarea.getTitulo());
		valoresNuevos.put("descripcion", tarea.getDescripcion());
		valoresNuevos.put("fecha", tarea.getFecha());
		valoresNuevos.put("prioridad", tarea.getPrioridad());
		valoresNuevos.put("terminado", tarea.getTerminado());

		// Actualiza la tarea correspondiente al Id
		db.update("Tareas", valoresNuevos, "_id = " + tarea.getId(), null);
	}

	/**
	 * Obtener una tarea
	 * 
	 * @param titulo
	 *            - Titulo de la tarea a obtener
	 * @return cursor - Conjunto de tareas obtenidas
	 */
	public Cursor obtenerTarea(String titulo) {
		// Obtiene los atributos correspondientes de la base de datos y los guarda en un Cursor
		// El titulo se pasa como argumento de la consulta, no concatenado
		Cursor tareas = db.query("Tareas", new String[] { "_id", "titulo",
				"descripcion", "fecha", "prioridad", "terminado" }, "titulo = ?",
				titulo == null ? null : new String[] { titulo }, null, null, null);

		// Titles are not unique, so the cursor may hold several rows or none. The caller owns it
		// and must close it.
		return tareas;
	}

	/**
	 * Obtener todas las tareas de la base de datos
	 * 
	 * @param int orden
	 *            - Orden de muestra y ordenación de las tareas, 0 por defecto
	 * @return cursor - Conjunto de tareas obtenidas
	 */
	public Cursor obtenerTodasLasTareas(int orden) {
		// orden 1 sorts by priority, highest first. Any other value, including 0, sorts by fecha
		// ascending. fecha is a text column, so that sort compares strings, not dates.
		Cursor tareas;

		// Dependiendo del parámetro 'orden' las ordena por prioridad o fecha de vencimiento
		switch (orden) {
		case 1: // Si el parametro es 1, las ordena por prioridad
			tareas = db.query("Tareas", new String[] { "_id", "titulo",
					"descripcion", "fecha", "prioridad", "terminado" }, null,
					null, null, null, "prioridad DESC");
			break;
		default: // En caso contrario, predeterminado, las ordena por fecha de vencimiento
			tareas = db.query("Tareas", new String[] { "_id", "titulo",
					"descripcion", "fecha", "prioridad", "terminado" }, null,
					null, null, null, "fecha ASC");
			break;
		}
		return tareas;
	}

	/**
	 * Obtener todas las tareas pendientes o finalizadas dependiendo de la
	 * opcion tarea
	 * 
	 * @param int terminado
	 *            - Opcion para mostrar las tareas pendientes (0) o
	 *            finalizadas (1)
	 * @return cursor - Conjunto de tareas obtenidas
	 */
	public Cursor obtenerTareas(int terminado, int orden) {
		// terminado is an int, so only a number reaches the SQL: 0 gives pending tasks and 1
		// finished ones. orden follows the same rule as obtenerTodasLasTareas.
		Cursor tareas;
		
		// Dependiendo del parámetro 'orden' las ordena por prioridad o fecha de vencimiento
		switch (orden) {
		case 1: // Si el parametro es 1, las ordena por prioridad
			tareas = db.query("Tareas", new String[] { "_id", "titulo",
					"descripcion", "fecha", "prioridad", "terminado" },
					"terminado = " + terminado, null, null, null,
					"prioridad DESC");
			break;
		default: // En caso contrario, predeterminado, las ordena por fecha de vencimiento
			tareas = db.query("Tareas", new String[] { "_id", "titulo",
					"descripcion", "fecha", "prioridad", "terminado" },
					"terminado = " + terminado, null, null, null, "fecha ASC");
			break;
		}
		return tareas;
	}

}
