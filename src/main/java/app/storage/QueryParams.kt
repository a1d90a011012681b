/*
 * Holds the parts of one query. Selection, groupBy and orderBy default to null, and limit defaults
 * to -1.
 */
package app.storage

class QueryParams(val projection: Array<String>, val filter: QueryFilter?,val selection:String?=null,val groupBy:String?=null, val orderBy:String?=null,val limit:Int=-1)
