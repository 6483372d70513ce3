/*
 * Holds one entry of file 15 (global VA) that pairs two DFN values with status and merge fields.
 * It is a VistaEntity subclass, so its annotated fields feed the base class's field lists, value
 * maps and validate. The two DFN setters cut off any trailing reference text. Equals, hashCode and
 * sorting rest on the IEN alone, so records with the same IEN match in hash sets and compare as 0.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "15", global = "VA")
public class VistaDuplicateRecord extends VistaEntity<VistaDuplicateRecord> implements Comparable<VistaDuplicateRecord> {
    private static final long serialVersionUID = 2023732165143229770L;

    /**
     * Marker cut from DFN values: everything from its first occurrence onward is dropped, so
     * "123;DPT(" becomes "123".
     */
    static final String DPT = ";DPT(";
    
    /**
     * Position 1 has an empty field number, so the field-string builders skip it and
     * getFieldValues returns it under the key "ien".
     */
    @Position(index = 1)
    @Field(name = "")
    private String ien;
    
    @Position(index = 2)
    @Field(name = ".01", required = true)
    private String dfn1;
    
    @Position(index = 3)
    @Field(name = ".02", required = true)
    private String dfn2;
    
    @Position(index = 4)
    @Field(name = ".03", required = true)
    private String status;
    
    @Position(index = 5)
    @Field(name = ".04", required = true)
    private String mergeDirection;
    
    @Position(index = 6)
    @Field(name = ".05", required = true)
    private String mergeStatus;

    @Override
    public String getIen() {
        return ien;
    }

    @Override
    public void setIen(String ien) {
        this.ien = ien;
    }

    public String getDfn1() {
        return dfn1;
    }

    public void setDfn1(String dfn1) {
        // indexOf gives -1 when the marker is absent, which leaves the value unchanged; a null
        // argument throws NullPointerException here.
        int i = dfn1.indexOf(DPT);
        this.dfn1 = (i >= 0) ? dfn1.substring(0, i) : dfn1;
    }

    public String getDfn2() {
        return dfn2;
    }

    public void setDfn2(String dfn2) {
        int i = dfn2.indexOf(DPT);
        this.dfn2 = (i >= 0) ? dfn2.substring(0, i) : dfn2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMergeDirection() {
        return mergeDirection;
    }

    public void setMergeDirection(String mergeDirection) {
        this.mergeDirection = mergeDirection;
    }

    public String getMergeStatus() {
        return mergeStatus;
    }

    public void setMergeStatus(String mergeStatus) {
        this.mergeStatus = mergeStatus;
    }

    @Override
    public int compareTo(VistaDuplicateRecord o) {
        // A record without an IEN sorts after one that has it; otherwise IENs compare as strings,
        // so "10" comes before "9".
        if (this.getIen() == null) return 1;
        if (o.getIen() == null) return -1;
        return this.getIen().compareTo(o.getIen());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the IEN feeds the hash, matching equals below; a null IEN hashes to 31.
        result = prime * result + ((ien == null) ? 0 : ien.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly, so a subclass instance never equals a
        // VistaDuplicateRecord.
        if (getClass() != obj.getClass())
            return false;
        VistaDuplicateRecord other = (VistaDuplicateRecord) obj;
        if (ien == null) {
            if (other.ien != null)
                return false;
        } else if (!ien.equals(other.ien))
            return false;
        return true;
    }
}
