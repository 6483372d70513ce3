package gov.va.med.ciss.service.idmgmt;

/**
 * If the search method should search deterministically or probabilistically.
 * 
 */
public enum SearchMode {DETERMINISTIC, PROBABALISTIC, PROBABALISTIC_ONLY_IF_NO_MATCH}
