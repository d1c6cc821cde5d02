/*
 * Loads a product catalogue from the GetProductDetails SOAP call and keeps it in memory as Product
 * objects for later lookups. FetchProductList turns each response element into a ComboProduct or a
 * ProductWithModifier. It then makes two passes over the whole list: the first copies names and
 * descriptions onto modifier placeholders, and the second fills in combo components from their
 * matching catalogue products. The combo pass must come second, because it copies modifiers that
 * the first pass has already named. getProduct, size and getCategoryProducts read the list
 * afterwards, and the last of these returns newly built objects rather than the stored ones.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.product.category.ComboProductCategory;
import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class ProductList 
{
	/**
	 * Raised by FetchProductList for an empty response, and for any exception thrown while
	 * fetching or parsing, with the message prefixed by "Exception : ".
	 */
	public class ProductListException extends Exception {
		private static final long serialVersionUID = 1L;
		
		public ProductListException(){
			
		}
		public ProductListException(String excepMessage){
			super(excepMessage);		
		}
	}
	
	/**
	 * Shared by every method. FetchProductList appends to it without clearing it, so calling it
	 * twice on one instance stores each product twice, and id lookups then match the earlier copy.
	 */
	List<Product> productList = new ArrayList<Product>();
	
	public ProductList() 
	{
		
	}
	
	/**
	 * Sends the four values as named request parameters and builds one product per response
	 * property, in response order. It then resolves references by product id within the same list.
	 * Any failure, such as malformed number text or an element of an unexpected type, ends as a
	 * ProductListException, and products added before the failure stay in the list.
	 */
	public void FetchProductList(Server server, String macAddress, 
			String cardNumber, String loginId, String dateOfPurchase) throws ProductListException	
	{
		try
		{
			ArrayList<NameValuePair> productDetailsFetchParams = new ArrayList<NameValuePair>();
			productDetailsFetchParams.add(new BasicNameValuePair("macAddress", macAddress));
			productDetailsFetchParams.add(new BasicNameValuePair("cardNumber", cardNumber));
			productDetailsFetchParams.add(new BasicNameValuePair("loginId", loginId));
			productDetailsFetchParams.add(new BasicNameValuePair("dateOfPurchase", dateOfPurchase));
			
			SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "GetProductDetails", 
							"http://vendor.example/GetProductDetails", productDetailsFetchParams);
			
			// A null response or one with no properties counts as a setup problem. This exception
			// is caught by the outer handler and rethrown, so its message becomes "Exception :
			// Product list empty, please check setups..".
			if(responseFromWS == null || responseFromWS.getPropertyCount() == 0)
			{
				throw new ProductListException("Product list empty, please check setups..");
			}
	    	int numberOfProp = responseFromWS.getPropertyCount();
	    	for (int i = 0; i < numberOfProp; i ++){
	    		// Each top-level property must be a SoapObject; any other type throws
	    		// ClassCastException, which ends the whole fetch.
	    		SoapObject element = (SoapObject) responseFromWS.getProperty(i);
	    		
	    		// ProductId and CategoryId must hold integer text; otherwise parseInt throws
	    		// NumberFormatException and the fetch stops.
	    		int productId = Integer.parseInt(element.getPropertyAsString("ProductId"));
	    		String productName = element.getPropertyAsString("ProductName");
	    		
	    		String productDescription = "";
	    		// The text "anyType{}" is treated as an absent value, so the empty-string default
	    		// is kept. The same test guards DisplayGroup, CategoryName and ProductImage, each
	    		// with its own default.
	    		if(element.getPropertyAsString("ProductDescription").compareTo("anyType{}") != 0)
	    		{
	    			productDescription = element.getPropertyAsString("ProductDescription");
	    		}
	    		
	    		String productType = element.getPropertyAsString("ProductType");
	    		
	    		// Products whose display group is absent fall under "Others".
	    		String displayGroup = "Others";
	    		if(element.getPropertyAsString("DisplayGroup").compareTo("anyType{}") != 0)
	    		{
	    			displayGroup = element.getPropertyAsString("DisplayGroup");
	    		}
	    		
	    		int categoryId = Integer.parseInt(element.getPropertyAsString("CategoryId"));
	    		
	    		String categoryName = "";
	    		if(element.getPropertyAsString("CategoryName").compareTo("anyType{}") != 0)
	    		{
	    			categoryName = element.getPropertyAsString("CategoryName");
	    		}
	    		
	    		String displayInPos = element.getPropertyAsString("DisplayInPos");
	    		
	    		String cardProduct = element.getPropertyAsString("CardSale");
	    		boolean isCardProduct = false;
	    		// Only the exact text "Y" marks a card product; "y", "N" or anything else leaves
	    		// the flag false.
	    		if(cardProduct.compareTo("Y") == 0)
	    		{
	    			isCardProduct = true;
	    		}
	    		
	    		String imageFileName = "";
	    		if(element.getPropertyAsString("ProductImage").compareTo("anyType{}") != 0)
	    		{
	    			imageFileName = element.getPropertyAsString("ProductImage");
	    		}
	    		
	    		Product product;
	    		
	    		if(element.getPropertyAsString("ProductType").compareTo("COMBO") == 0)
	    		{
	    			// Both lists stay null, not empty, when there are no ComboProducts or no
	    			// entries of that kind, and they are passed to ComboProduct that way.
	    			ArrayList<ComboProductWithModifier> comboProductList = null;
	    			ArrayList<ComboProductCategory> comboProductCategories = null;
	    			// this is a combo product
	    			if(element.hasProperty("ComboProducts"))
	    			{	    				
	    				// combo products exists
	    				SoapObject comboProductsObject =  (SoapObject) element.getProperty("ComboProducts");
	    				int noOfCombos = comboProductsObject.getPropertyCount();

	    				for(int j=0; j<noOfCombos; j++)
	    				{
	    					SoapObject combo = (SoapObject) comboProductsObject.getProperty(j);
	    					
	    					// An entry of type "ComboProduct" names a fixed component product, and
	    					// a "ComboCategory" entry names a category to choose from. Entries of
	    					// any other type are skipped.
	    					if( combo.getPropertyAsString("ProductType").compareTo("ComboProduct") == 0 )
	    					{
		    					if( comboProductList == null)
		    					{
		    						comboProductList = new ArrayList<ComboProductWithModifier>();
		    					}
		    					// Only the id and quantity are known at this point. The blank
		    					// name, the blank description and the category -1 are filled in
		    					// later by the combo pass, which looks the id up in productList.
		    					comboProductList.add(new ComboProductWithModifier(
		    							Integer.parseInt(combo.getPropertyAsString("ProductId")), "", "", "", "", new ProductCategory(-1, ""), "", null, null, 
		    							Integer.parseInt(combo.getPropertyAsString("ProductQuantity"))));
	    					}		    					
	    					else if( combo.getPropertyAsString("ProductType").compareTo("ComboCategory") == 0)
	    					{
	    						if(comboProductCategories == null)
	    						{
	    							comboProductCategories = new ArrayList<ComboProductCategory>();
	    						}
	    						comboProductCategories.add(new ComboProductCategory(
	    								Integer.parseInt(combo.getPropertyAsString("ProductId")), combo.getPropertyAsString("ProductName"),  
	    								Integer.parseInt(combo.getPropertyAsString("ProductQuantity"))));
	    					}
	    				}
	    			}	    			
	    			product = new ComboProduct(productId, productName, productDescription, 
	    												productType,displayGroup, 
	    												new ProductCategory(categoryId, categoryName), 
	    												displayInPos, isCardProduct, imageFileName, comboProductList, comboProductCategories);
	    			
	    		}
	    		else if(element.getPropertyAsString("ProductType").compareTo("MANUAL") == 0)
	    		{
	    			ArrayList<PurchasableModifierSet> modifierSets = null;
	    			
	    			// Modifier sets are read only for MANUAL products; every other non-combo type
	    			// gets a null set list.
	    			if( element.hasProperty("ModifierSets")){
	    				modifierSets = new ArrayList<PurchasableModifierSet>();
	    				
	    				SoapObject modifierSetsObject = (SoapObject) element.getProperty("ModifierSets");
	    				int noOfModifierSets = modifierSetsObject.getPropertyCount();
	    				
	    				for(int msIterator = 0; msIterator < noOfModifierSets; msIterator++)
	    				{
	    					SoapObject modifierSetObject = (SoapObject) modifierSetsObject.getProperty(msIterator);
	    					
	    					String modifierSetName = modifierSetObject.getPropertyAsString("ModifierSetName");
	    					String modifierSetId = modifierSetObject.getPropertyAsString("ModifierSetId");
	    					String modifierSetShowInPOS = modifierSetObject.getPropertyAsString("ModifierSetShowInPOS");
	    					// The minimum and maximum selection counts are taken straight from the
	    					// response; non-numeric text aborts the fetch.
	    					int minSelectableModsCount = Integer.parseInt(modifierSetObject.getPropertyAsString("MinQuantity"));
	    					int maxSelectableModsCount = Integer.parseInt(modifierSetObject.getPropertyAsString("MaxQuantity"));
	    					
	    					SoapObject modifiersObject = (SoapObject) modifierSetObject.getProperty("Modifiers");
	    					ArrayList<Product> modifiers = new ArrayList<Product>();
	    					
	    					int noOfModifiers = modifiersObject.getPropertyCount();
	    					for(int m=0; m < noOfModifiers; m++)
	    					{
	    						SoapObject modifierElement = (SoapObject) modifiersObject.getProperty(m); 
	    						// Each modifier starts as a placeholder that holds only its id.
	    						// The first pass below copies its name and description from the
	    						// catalogue entry with that id.
	    						Product modifier = new Product(modifierElement.getPropertyAsString("ProductId"), "", "0");
	    						modifiers.add(modifier);
	    					}
	    					
	    					PurchasableModifierSet modifierSet = new PurchasableModifierSet(modifierSetName, modifierSetId, modifierSetShowInPOS, 
	    							minSelectableModsCount, maxSelectableModsCount, modifiers);
	    					modifierSets.add(modifierSet);
	    				}	    				
	    			}
	    			
	    			product = new ProductWithModifier(productId, productName, productDescription, productType, displayGroup, new ProductCategory(categoryId, categoryName), 
	    					displayInPos, isCardProduct, imageFileName, modifierSets);	    			
	    		}
	    		else
	    		{
	    			product = new ProductWithModifier(productId, productName, productDescription, 
	    					productType, displayGroup, new ProductCategory(categoryId, categoryName), 
	    					displayInPos, isCardProduct, imageFileName, null);
	    		}
	    		
	    		productList.add(product);
			}
	    	
	    	int pIterator;
	    	
	    	// First pass: for every modifier in every ProductWithModifier, a linear search of
	    	// productList finds the product with the same id. With 100 products and 20 modifiers
	    	// this costs up to 2000 comparisons. A modifier whose id is not in the list keeps its
	    	// placeholder values.
	    	for(pIterator = 0; pIterator < productList.size(); pIterator++)
	    	{
	    		// get the modifier object from the product list & then from there lookup in the master product list retrieved to get the modifier names and descriptions
	    		if( productList.get(pIterator) instanceof ProductWithModifier )
	    		{
	    			ProductWithModifier actualProduct = (ProductWithModifier) productList.get(pIterator);
	    			ArrayList<PurchasableModifierSet> modifierSets = actualProduct.getModifierSetList();
	    			
	    			if(modifierSets != null)
	    			{
	    				for(int msIterator = 0; msIterator < modifierSets.size(); msIterator++)
	    				{
	    					//get each modifier set and lookup to find the modifier product names and their description
	    					PurchasableModifierSet modifierSet = modifierSets.get(msIterator);
	    					ArrayList<Product> modifiers = modifierSet.getModifierProductList();
	    					
	    					for(int mIterator = 0; mIterator < modifiers.size(); mIterator++)
	    					{
	    						Product modifier = modifiers.get(mIterator);
	    						boolean productFound = false;
	    						
	    						// The !productFound test stops the search at the first match, so
	    						// duplicate ids resolve to the earliest product.
	    						for(int plIterator = 0; (plIterator < productList.size()) && !productFound; plIterator++)
	    						{
	    							Product elementProduct = productList.get(plIterator);
	    							if(elementProduct.getProductId() == modifier.getProductId())
	    							{
	    								modifier.setProductName(elementProduct.getProductName());
	    								modifier.setProductDescription(elementProduct.getProductDescription());
	    								productFound = true;
	    							}	    		
	    						}
	    					}
	    				}
	    			}
	    		}	    		
	    	}
	    	
	    	// Second pass: each fixed combo component takes its name, description, category and
	    	// modifier sets from the catalogue product with the same id. It runs after the first
	    	// pass, so the modifiers it copies already carry their names. A component with no
	    	// matching id keeps its blank placeholder values.
	    	for(pIterator = 0; pIterator < productList.size(); pIterator++)
	    	{
	    		if( productList.get(pIterator) instanceof ComboProduct )
	    		{
	    			ComboProduct comboProduct = (ComboProduct)productList.get(pIterator);
	    			ArrayList<ComboProductWithModifier> comboProducts = comboProduct.getComboProducts();
	    			
	    			if(comboProducts != null)
	    			{
	    				for(int cpIterator = 0; cpIterator < comboProducts.size(); cpIterator++)
	    				{
	    					ComboProductWithModifier comboMainProduct = comboProducts.get(cpIterator);
	    					
	    					boolean mainProductFound = false;
    						for(int plIterator = 0; (plIterator < productList.size()) && !mainProductFound; plIterator++)
    						{
    							if(productList.get(plIterator).getProductId() == comboMainProduct.getProductId())
	    						{
    								// The matched catalogue entry is cast to ProductWithModifier,
    								// so a component id must refer to a product that was built as
    								// one.
    								ProductWithModifier actualProduct = (ProductWithModifier)productList.get(plIterator);
	    							// get the product and product description from the product list
	    							comboMainProduct.setProductName(actualProduct.getProductName());
	    							comboMainProduct.setProductDescription(actualProduct.getProductDescription());
	    							comboMainProduct.setProductCategory(actualProduct.getCategoryId(), actualProduct.getCategoryName());
	    							
	    							// get the modifiers from the product list as well
	    							if(actualProduct.getModifierSetList() != null)
	    							{
	    								// The component gets new modifier sets and new modifier
	    								// Products rather than the catalogue's own objects, so
	    								// changes to a component's modifiers do not reach the
	    								// catalogue entry. The copies keep only the id, name,
	    								// description and image; the category is -1 and the other
	    								// text fields are blank.
	    								ArrayList<PurchasableModifierSet> populatedModifierSet = new ArrayList<PurchasableModifierSet>();
	    								for(int msIterator = 0; msIterator < actualProduct.getModifierSetList().size(); msIterator++)
	    								{
	    									//get each modifier set and lookup to find the modifier product names and their description
	    			    					PurchasableModifierSet modifierSet = actualProduct.getModifierSetList().get(msIterator);
	    			    					ArrayList<Product> modifiers = modifierSet.getModifierProductList();
	    			    					ArrayList<Product> populatedModifiers = new ArrayList<Product>();
	    			    					
	    			    					for(int mIterator = 0; mIterator < modifiers.size(); mIterator++)
	    			    					{
	    			    						Product modifier = modifiers.get(mIterator);
	    			    						populatedModifiers.add(new Product(modifier.getProductId(), modifier.getProductName(), modifier.getProductDescription(), 
	    			    									"", "", new ProductCategory(-1, ""), "", false, modifier.getProductImageFileName()));	    			    						
	    			    					}
	    			    					populatedModifierSet.add(new PurchasableModifierSet(modifierSet.getModifierSetName(), modifierSet.getModifierSetId(), modifierSet.getModifierShowInPos(), 
	    			    							modifierSet.getMinSelectableModsCount(), modifierSet.getMaxSelectableModsCount(), populatedModifiers));
	    								}
	    								// Set only when the catalogue product has modifier sets;
	    								// otherwise the component keeps the set list the
	    								// placeholder constructor gave it.
	    								comboMainProduct.setModifierSetList(populatedModifierSet);
	    							}
	    							
	    							
	    							mainProductFound = true;
	    						}    		
    						}
	    				}
	    			}
	    		}
	    		
	    	}
	    }
		catch(Exception ex)
		{
			// Only the message of the caught exception is kept; its type and stack trace are
			// dropped.
			throw new ProductListException("Exception : " + ex.getMessage());
		}
	}
	
	/**
	 * Rounds half up to the given number of decimal places. Going through Double.toString starts
	 * from the shortest decimal text, so round(2.345, 2) rounds 2.345 and gives 2.35. Rounding the
	 * exact binary value, which lies just below 2.345, would give 2.34. A null d throws
	 * NullPointerException when it is unboxed.
	 */
	public Double round(Double d, int precision)
	{
		BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
		bigDecimal = bigDecimal.setScale(precision, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.doubleValue();
	}
	
	public Product getProduct(int index)
	{
		// Returns null for an index at or past the end of the list rather than throwing.
		return (index < productList.size()? productList.get(index) : null);
	}
	
	public int size()
	{
		return (productList != null? productList.size() : 0);
	}
	
	
	/**
	 * Collects the ProductWithModifier entries whose category id matches. Each one is rebuilt as a
	 * new object with newly built modifier sets and modifier Products, so changes to the result do
	 * not alter productList.
	 */
	public ArrayList<ProductWithModifier> getCategoryProducts(int categoryId)
	{
		ArrayList<ProductWithModifier> categoryProductsList = new ArrayList<ProductWithModifier>();

		for(int pIterator=0; pIterator<productList.size(); pIterator++)
		{
			if( productList.get(pIterator) instanceof ProductWithModifier &&
					productList.get(pIterator).getCategoryId() == categoryId )
			{
				ProductWithModifier actualProduct = (ProductWithModifier)productList.get(pIterator);

				ArrayList<PurchasableModifierSet> modifierSetList = null;
				if(actualProduct.getModifierSetList() != null)
				{
					modifierSetList = new ArrayList<PurchasableModifierSet>();
					for(int msIterator = 0; msIterator < actualProduct.getModifierSetList().size(); msIterator++)
					{
						PurchasableModifierSet modifierSet = actualProduct.getModifierSetList().get(msIterator);
						ArrayList<Product> modifiers = modifierSet.getModifierProductList();
						ArrayList<Product> populatedModifiers = new ArrayList<Product>();

						for(int mIterator = 0; mIterator < modifiers.size(); mIterator++)
						{
							Product modifier = modifiers.get(mIterator);
							populatedModifiers.add(new Product(modifier.getProductId(), modifier.getProductName(), modifier.getProductDescription(), 
									modifier.getProductType(), modifier.getDisplayGroup(), new ProductCategory(modifier.getCategoryId(), modifier.getCategoryName()), 
									modifier.getDisplayInPos(), modifier.isCardProduct(),modifier.getProductImageFileName() ));
						}
						modifierSetList.add(new PurchasableModifierSet(modifierSet.getModifierSetName(), modifierSet.getModifierSetId(), modifierSet.getModifierShowInPos(), 
								modifierSet.getMinSelectableModsCount(), modifierSet.getMaxSelectableModsCount(), populatedModifiers));
					}
				}
				categoryProductsList.add(new ProductWithModifier(actualProduct.getProductId(), actualProduct.getProductName(), 
						actualProduct.getProductDescription(), actualProduct.getProductType(), actualProduct.getDisplayGroup(), 
						new ProductCategory(actualProduct.getCategoryId(), actualProduct.getCategoryName()), actualProduct.getDisplayInPos(), actualProduct.isCardProduct(), actualProduct.getProductImageFileName(), modifierSetList));
			}
		}
		// Returns null rather than an empty list when nothing matches, so callers must check for
		// null.
		if(categoryProductsList.size() > 0){
			return categoryProductsList;
		} else {
			return null;
		}
		
	}
}
