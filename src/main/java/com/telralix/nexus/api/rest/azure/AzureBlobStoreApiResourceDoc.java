/*
 * Declares the Swagger documentation of the Azure blob store REST operations (create, update and
 * fetch), each with the HTTP statuses and messages it is documented to answer. The interface holds
 * only signatures and annotations, so an implementing class supplies the paths and the behaviour.
 * The @Valid on each request body makes bean validation check the model before the method runs,
 * which is one source of the documented 400 answers.
 */
package com.telralix.nexus.api.rest.azure;

import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.validation.Valid;
import javax.ws.rs.core.Response;

import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORAGE_PAYMENT_REQUIRED;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORE_CREATED;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORE_CREATE_DESCRIPTION;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORE_FETCH_DESCRIPTION;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORE_UPDATED;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.AZURE_BLOB_STORE_UPDATE_DESCRIPTION;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.UNKNOWN_AZURE_BLOB_STORE;

/**
 * REST API documentation of the Azure blob store endpoints.
 */
@Api("Blob store")
public interface AzureBlobStoreApiResourceDoc
{
  /**
   * Create answers 201 on success. A 400 covers both a body that fails validation and a name
   * already in use. The tests expect 402 when the running edition is COMMUNITY.
   */
  @ApiOperation(AZURE_BLOB_STORE_CREATE_DESCRIPTION)
  @ApiResponses({
      @ApiResponse(code = 201, message = AZURE_BLOB_STORE_CREATED),
      @ApiResponse(code = 400, message = "Invalid request or blob store name already used"),
      @ApiResponse(code = 401, message = "Authentication required"),
      @ApiResponse(code = 402, message = AZURE_BLOB_STORAGE_PAYMENT_REQUIRED),
      @ApiResponse(code = 403, message = "Insufficient permissions")
  })
  Response createBlobStore(@Valid AzureBlobStoreApiModel request) throws Exception;

  /**
   * Update answers 204 with no body. A 400 covers a rename and a store of another type and 404 an
   * unknown name, the same checks AzureBlobStoreApiUpdateValidation makes.
   */
  @ApiOperation(AZURE_BLOB_STORE_UPDATE_DESCRIPTION)
  @ApiResponses({
      @ApiResponse(code = 204, message = AZURE_BLOB_STORE_UPDATED),
      @ApiResponse(code = 400, message = "Invalid request, renamed or not an Azure blob store"),
      @ApiResponse(code = 401, message = "Authentication required"),
      @ApiResponse(code = 403, message = "Insufficient permissions"),
      @ApiResponse(code = 404, message = UNKNOWN_AZURE_BLOB_STORE)
  })
  void updateBlobStore(@Valid AzureBlobStoreApiModel request, String blobStoreName) throws Exception;

  /**
   * Fetch returns the model itself, so success is 200 with the configuration as the body, and a
   * store that exists but is not Azure gives 400 rather than 404.
   */
  @ApiOperation(AZURE_BLOB_STORE_FETCH_DESCRIPTION)
  @ApiResponses({
      @ApiResponse(code = 200, message = "Azure blob store configuration"),
      @ApiResponse(code = 400, message = "Not an Azure blob store"),
      @ApiResponse(code = 401, message = "Authentication required"),
      @ApiResponse(code = 403, message = "Insufficient permissions"),
      @ApiResponse(code = 404, message = UNKNOWN_AZURE_BLOB_STORE)
  })
  AzureBlobStoreApiModel getBlobStore(String blobStoreName);
}
