package com.meldelix.tareaspendientes.bd;

/**
 * One row of the Tareas table. prioridad is kept within 1..3, and terminado is 0 for pending or 1
 * for finished.
 */
public class Tarea {

	// Atributos de la clase: Id, titulo, descripcion, fecha, prioridad, terminado o no
	private Integer id;
	private String titulo;
	private String descripcion;
	private String fecha;
	private Integer prioridad;
	private Integer terminado;

	// Metodos getters
	
	public Integer getId() {
		return id;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getFecha() {
		// Throws NullPointerException when fecha is null.
		return fecha.toString();
	}

	public String getPrioridad() {
		// Returns the priority as text. The DAO stores that string in the int column.
		return prioridad.toString();
	}

	public Integer getTerminado() {
		return terminado;
	}

	// Metodos setters
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	// Si la prioridad no está dentro de los limites se le asigna la prioridad 1 o baja
	public void setPrioridad(Integer prioridad) {
		// Accepts 1, 2 or 3; for example 0 or 4 become 1. Passing null throws NullPointerException
		// on unboxing.
		if (prioridad > 0 && prioridad < 4) {
			this.prioridad = prioridad;
		} else {
			this.prioridad = 1;
		}
	}

	// Si terminado no tiene 0 o 1 se le asigna el valor 0 (no terminado)
	public void setTerminado(Integer terminado) {
		// The null check comes first because comparing a null Integer with == 0 would unbox it and
		// throw.
		if (terminado != null && (terminado == 0 || terminado == 1)) {
			this.terminado = terminado;
		}else{
			this.terminado = 0;
		}
	}

	// Constructor de obtencion de tarea sin ID todavia
	public Tarea(String titulo, String descripcion, String fecha,
			int prioridad, int terminado) {
		// Task without an id yet, so getId returns null. A terminado other than 0 or 1 leaves the
		// field null, while setTerminado would store 0.
		this.titulo = titulo;
		this.descripcion = descripcion;
		this.fecha = fecha;
		
		// Si la prioridad no está dentro de los limites se le asigna la prioridad 1 o baja
		if (prioridad > 0 && prioridad < 4) {
			this.prioridad = prioridad;
		} else {
			this.prioridad = 1;
		}
		
		// Solo se asigna terminado si vale 0 o 1
		if (terminado == 0 || terminado == 1)
			this.terminado = terminado;
	}

	// Constructor de obtencion de tarea ya con ID
	public Tarea(int id, String titulo, String descripcion, String fecha,
			int prioridad, int terminado) {
		// For rows read back from the table. This id is the _id that update and delete match on.
		this.id = id; // Pone el ID que le pasan
		this.titulo = titulo;
		this.descripcion = descripcion;
		this.fecha = fecha;

		// Si la prioridad no está dentro de los limites se le asigna la prioridad 1 o baja
		if (prioridad > 0 && prioridad < 4) {
			this.prioridad = prioridad;
		} else {
			this.prioridad = 1;
		}
		
		// Solo se asigna terminado si vale 0 o 1
		if (terminado == 0 || terminado == 1)
			this.terminado = terminado;
	}

}
