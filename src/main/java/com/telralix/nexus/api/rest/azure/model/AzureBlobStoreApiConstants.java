/*
 * Collects the fixed message texts used by the Azure blob store REST resources: operation
 * descriptions, result messages and error texts. The private constructor keeps the class from
 * being instantiated.
 */
package com.telralix.nexus.api.rest.azure.model;

/**
 * Constants used across Azure Blob Store REST resources.
 */
public class AzureBlobStoreApiConstants {

  public static final String AZURE_BLOB_STORE_CREATE_DESCRIPTION =
      "Create an Azure blob store";
  public static final String AZURE_BLOB_STORE_UPDATE_DESCRIPTION =
      "Update an Azure blob store configuration by name";
  public static final String AZURE_BLOB_STORE_FETCH_DESCRIPTION =
      "Get an Azure blob store configuration by name";
  public static final String AZURE_BLOB_STORE_CREATED = "Azure blob store created";
  public static final String AZURE_BLOB_STORE_UPDATED = "Azure blob store updated";
  public static final String AZURE_BLOB_STORE_DELETED = "Azure blob store deleted";
  public static final String UNKNOWN_AZURE_BLOB_STORE = "Specified Azure blob store doesn't exist";
  /**
   * This format and the type mismatch format each take one argument, the blob store name, in %s.
   * For "b1" this one gives "No Azure blob store called 'b1'".
   */
  public static final String NON_EXISTENT_BLOB_STORE_ERROR_MESSAGE_FORMAT = "No Azure blob store called '%s'";
  public static final String BLOB_STORE_TYPE_MISMATCH_ERROR_FORMAT = "Blob store %s is not an Azure blob store";
  public static final String AZURE_BLOB_STORAGE_PAYMENT_REQUIRED =
      "Azure Blob Storage is a Pro only feature.";
  public static final String BLOB_STORE_NAME_UPDATE_ERROR_MESSAGE =
      "Renaming an Azure blob store name is not supported";

  private AzureBlobStoreApiConstants() {}
}
