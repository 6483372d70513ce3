/*
 * Maps a 404.43 record (global SCPT) to its IEN plus field .02, read twice: once as stored and
 * once with the E suffix that asks for the external form.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.43", global = "SCPT")
public class VistaOrphanTeamPositionAssignmentData extends VistaEntity<VistaOrphanTeamPositionAssignmentData> {
   
   private static final long serialVersionUID = 3663439994087271230L;

   @Position(index = 1)
   @Field(name = "")
   private String ien;

   @Position(index = 2)
   @Field(name = ".02", required = true)
   private String teamPositionIen;
   
   /**
    * This is the same field number as teamPositionIen plus the E suffix. getFieldsString(clazz,
    * false) strips the suffix, so .02 appears twice; passing true keeps ".02E".
    */
   @Position(index = 3)
   @Field(name = ".02E", required = true)
   private String teamPosition;

   public String getIen() {
      return ien;
   }

   public void setIen(String ien) {
      this.ien = ien;
   }

   public String getTeamPosition() {
      return teamPosition;
   }

   public void setTeamPosition(String teamPosition) {
      this.teamPosition = teamPosition;
   }

   public String getTeamPositionIen() {
      return teamPositionIen;
   }

   public void setTeamPositionIen(String teamPositionIen) {
      this.teamPositionIen = teamPositionIen;
   }

}
